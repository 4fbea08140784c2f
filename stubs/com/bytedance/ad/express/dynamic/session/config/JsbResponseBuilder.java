// Plain stand-in for the ad SDK's dynamic-ad JSB response configuration (passed on, no members used).
package com.bytedance.ad.express.dynamic.session.config;

public class JsbResponseBuilder {
}
