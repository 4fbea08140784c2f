package com.pelvalix.common.parser;

/**
 * Turns an object into a String; LogConfig keeps an ordered list of these.
 */
public interface ObjectParser {
	public String parse(Object obj);
}
