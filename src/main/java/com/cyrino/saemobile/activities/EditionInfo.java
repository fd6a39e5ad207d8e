/*
 * One entry of the version list: a name, a date, an address and whether it is marked. The activity
 * argument is not kept.
 */
package com.cyrino.saemobile.activities;

/** 
 * <p> 文件名称：EditionInfo.java</p>
 * <p> 内容摘要： 修改版本列表的一项（版本号、日期、地址、是否为默认版本）</p>
 */
final class EditionInfo {

	String name;
	String date;
	String address;
	boolean marked;

	EditionInfo(ActivityAppSetEdition edition, String name, String date,
			String address, boolean marked) {
		this.name = name;
		this.date = date;
		this.address = address;
		this.marked = marked;
	}
}
