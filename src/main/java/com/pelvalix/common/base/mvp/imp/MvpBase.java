/*
 * Declares an empty interface that has no methods to implement.
 */
package com.pelvalix.common.base.mvp.imp;

public interface MvpBase {

}
