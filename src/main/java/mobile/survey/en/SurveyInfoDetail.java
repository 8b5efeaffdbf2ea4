/*
 * Holds one question row of a survey: its detail id, owning survey id, sequence, question text and
 * answer type. Each field has a getter and a setter, and all fields are public, so they can also
 * be read and written directly.
 */
package mobile.survey.en;

public class SurveyInfoDetail {
	
	/**
	 * A boxed Long, so it stays null after the no-argument constructor, and getDetail_id returns
	 * null until it is set.
	 */
	public Long detail_id;
	public String survey_id;
	public String survey_seq;
	public String question_txt;
	public String answer_type;
	
	public SurveyInfoDetail() {	}
	
	public SurveyInfoDetail(long detail_id, String survey_id, String survey_seq,
			String question_txt, String answer_type) {
		this.detail_id = detail_id;
		this.survey_id = survey_id;
		this.survey_seq = survey_seq;
		this.question_txt = question_txt;
		this.answer_type = answer_type;
	}

	public Long getDetail_id() {
		return detail_id;
	}

	public void setDetail_id(Long detail_id) {
		this.detail_id = detail_id;
	}

	public String getSurvey_id() {
		return survey_id;
	}

	public void setSurvey_id(String survey_id) {
		this.survey_id = survey_id;
	}

	public String getSurvey_seq() {
		return survey_seq;
	}

	public void setSurvey_seq(String survey_seq) {
		this.survey_seq = survey_seq;
	}

	public String getQuestion_txt() {
		return question_txt;
	}

	public void setQuestion_txt(String question_txt) {
		this.question_txt = question_txt;
	}

	public String getAnswer_type() {
		return answer_type;
	}

	public void setAnswer_type(String answer_type) {
		this.answer_type = answer_type;
	}
	
	

}
