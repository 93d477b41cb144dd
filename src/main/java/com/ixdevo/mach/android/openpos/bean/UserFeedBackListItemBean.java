package com.ixdevo.mach.android.openpos.bean;

/**
 * One entry of the feedback list: answer, question id, time asked and question (see
 * UserFeedBackListBean).
 */
public class UserFeedBackListItemBean {

	private String answer;
	private String ask_id;
	private String create_time;
	private String question;

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAsk_id() {
		return ask_id;
	}

	public void setAsk_id(String ask_id) {
		this.ask_id = ask_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
}
