/*
 * Single-step contract shared by the push connection states, each returning an int.
 */
package com.sina.push.connection.state;

public interface IPushState {

	int execute();

}
