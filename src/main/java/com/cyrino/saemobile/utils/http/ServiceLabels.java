/*
 * Maps short codes to display labels in one static Hashtable that is filled when the class loads.
 * Three groups of keys share the table: developer levels L0 to L4, numeric plan codes 1 to 11, and
 * quota or service keys for resource limits and support services. Several plan codes share a
 * label, for example 1 to 4, 9 and 10. A lookup uses labels.get with a String key, and a code with
 * no entry yields null.
 */
package com.cyrino.saemobile.utils.http;

import java.util.Hashtable;

public final class ServiceLabels {
		
	public static Hashtable labels = null;
	static {
        labels = new Hashtable();
        labels.put("L4", "资深开发者");
        labels.put("L3", "高级开发者");
        labels.put("L2", "中级开发者");
        labels.put("L1", "普通开发者");
        labels.put("L0", "未认证");
		
		// The numeric keys are Strings, so get("5") returns 经济型 while get(Integer.valueOf(5))
		// returns null.
		labels.put("1","普通型");
        labels.put("2","普通型");
        labels.put("3","普通型");
		labels.put("4","普通型");
		labels.put("5","经济型");
		labels.put("6","标准型");
		labels.put("7","高级型");
		labels.put("8","合作伙伴");
		labels.put("9","普通型");
        labels.put("10","普通型");
        labels.put("11","经济型");
		
		labels.put("app_count","单账号应用数");
        labels.put("code_space","代码空间限制");
		labels.put("stor_space","Storage空间限制(单Domain)");
		labels.put("stor_domain_count","Storage Domain数量");
		labels.put("mysql_space","MySQL存储空间");
		labels.put("mysql_connect","MySQL并发连接数");
		labels.put("mc_space","Memcache容量");
		labels.put("http_connect","HTTP并发连接数");
		labels.put("problem_active_find","主动问题发现");
        labels.put("high_speed_access","多线路高速接入");
        labels.put("domain_bind","域名绑定服务");
        labels.put("app_firewall","应用防火墙服务");
        labels.put("app_migrate","应用迁移指导");
        labels.put("cdn","CDN服务");
	    labels.put("email_spt","E-mail技术支持/微博");
		labels.put("innodb_spt","InnoDB数据库支持");
		labels.put("staff_srv_time","人工服务时间");
		labels.put("phone_spt","电话技术支持");
        labels.put("data_recovery_spt","数据恢复服务");
        labels.put("dba_opt_spt","DBA优化服务");
        labels.put("cop_trainning","企业培训");
        labels.put("architecture_guide","应用架构指导");
		labels.put("tech_manager_spt","技术经理支持");
		
		// All groups live in one table, so a new key that repeats an existing name replaces that
		// label.
		labels.put("jvm_max_mem","单JVM最大内存");
		labels.put("jvm_min_threads","单JVM最小线程数");
		labels.put("jvm_max_threads","单JVM最大线程数");
		labels.put("jvm_total_cpu","JVM总CPU分钟配额");
		labels.put("jvm_max_num","应用最多JVM实例");
		labels.put("jvm_auto_adjust","JVM自动伸缩");
		labels.put("jvm_auto_gc","JVM自动回收");
    }
}
