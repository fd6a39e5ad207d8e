package com.cyrino.saemobile.model;

/**
 * One reply of workorder/commitList.json.
 */
public final class WorkOrderReply {
	private String content;
	private String timeline;
	private String[] attachment;
	private String weiboUid;
	private String adminUid;

	public WorkOrderReply(int rid, String content, String replySwsuid, String replyTimeline,
			String[] attachment, String weiboUid, String adminUid) {
		this.content = content;
		this.timeline = replyTimeline;
		this.attachment = attachment;
		this.weiboUid = weiboUid;
		this.adminUid = adminUid;
	}

	/**
	 * The reply time as the server sent it, in seconds.
	 */
	public final String getTime() {
		return timeline;
	}

	public final String getCreateTime() {
		return timeline;
	}

	/**
	 * The Weibo uid of the one who replied.
	 */
	public final String getUserUid() {
		return weiboUid;
	}

	/**
	 * The SAE uid of the one who replied.
	 */
	public final String getAdminUid() {
		return adminUid;
	}

	public final String getContent() {
		return content;
	}

	/**
	 * The attachment URLs.
	 */
	public final String[] getImages() {
		return attachment;
	}
}
