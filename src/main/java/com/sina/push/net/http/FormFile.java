/*
 * Empty class marked deprecated; it declares no members.
 */
package com.sina.push.net.http;

@Deprecated
public class FormFile {
	
}
