package com.evrerel.shop.process.entity;

/**
 * Every answer: a head with the code and message, and a body.
 */
public class ResponeseData {

	/**
	 * Never null, so callers can read getHead().getCode() directly. PayServiceImpl treats code
	 * "200" as a started payment.
	 */
	private Head head = new Head();

	private Object body;

	public Head getHead() {
		return head;
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}

	public static class Head {
		private String code;
		private String msg;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}
	}
}
