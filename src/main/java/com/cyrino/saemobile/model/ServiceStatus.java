/*
 * Holds a service name and status label exactly as the caller passes them.
 */
package com.cyrino.saemobile.model;

public final class ServiceStatus {
	public String name;
	public String state;

	public ServiceStatus(String name, String state) {
		this.name = name;
		this.state = state;
	}
}
