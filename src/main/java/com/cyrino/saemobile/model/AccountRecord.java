package com.cyrino.saemobile.model;

/**
 * One row of a bill: day, what it was for, and the amount of beans.
 */
public final class AccountRecord {
	public String date;
	public String comment;
	public String amount;

	public AccountRecord(String date, String comment, String amount) {
		this.date = date;
		this.comment = comment;
		this.amount = amount;
	}
}
