/*
 * Plain mutable record of one survey response. Fields are public and are set directly, while
 * readers mostly use the getters. Only icon and note have setters, since they are the values that
 * may change after loading.
 */
package mobile.survey.en;

/**
 * Holder for one survey row, filled column by column by SurveyList.
 */
public class SurveyInfo {

	/**
	 * Row id of the response. It is the only numeric field, and every other value is held as text.
	 */
	public long surveyId;
	public String date;
	public String name;
	public String icon;
	public String note;
	public String surveySeq;
	public String age;
	public String sex;
	public String religion;
	public String phone;
	public String email;
	public String surveyTitle;
	/**
	 * latitude and longitude have no getters and are read as fields only.
	 */
	public String latitude;
	public String longitude;

	public long getSurveyId() {
		return surveyId;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getSurveySeq() {
		return surveySeq;
	}

	public String getAge() {
		return age;
	}

	public String getSex() {
		return sex;
	}

	public String getReligion() {
		return religion;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getSurveyTitle() {
		return surveyTitle;
	}
}
