/*
 * Declares an empty public class with no fields or methods.
 */
package com.sina.push.utils;

public class PushConstant {
}
