/*
 * Collects survey and video entries as parallel string lists, one list per field, filled one value
 * at a time while MainXMLHandler parses the survey XML. Each setX method appends rather than
 * replaces. Each getX returns the live list, so a change made through a getter is seen by every
 * holder of this object. Nothing ties the lists' lengths together: entries line up by index only
 * if every field is appended once per entry.
 */
package mobile.survey.en;

import java.util.ArrayList;

public class MainList {
	private ArrayList<String> 	language;
	private ArrayList<String> 	title;
	private ArrayList<String> 	surveySeq;
	private ArrayList<String> 	mainImg;
	private ArrayList<String> 	listImg;
	private ArrayList<String> 	tabType;
	private ArrayList<String> 	delSurveySeq;
	private ArrayList<String>   videoNum;
	private ArrayList<String>   videoTab;
	private ArrayList<String>   videoImg;
	private ArrayList<String>   videoLang;
	private ArrayList<String>   videoFile;
	private ArrayList<String>   videoFolder;
	private ArrayList<String>   videoVer;
	
	/**
	 * Every list starts empty, so no getter returns null, even before any value is added.
	 */
	public MainList() {
		language = new ArrayList<String>();
		title = new ArrayList<String>();
		surveySeq = new ArrayList<String>();
		mainImg = new ArrayList<String>();
		listImg = new ArrayList<String>();
		tabType = new ArrayList<String>();
		delSurveySeq = new ArrayList<String>();
		videoNum = new ArrayList<String>();
		videoTab = new ArrayList<String>();
		videoImg = new ArrayList<String>();
		videoLang = new ArrayList<String>();
		videoFile = new ArrayList<String>();
		videoFolder = new ArrayList<String>();
		videoVer = new ArrayList<String>();
	}
	public ArrayList<String> getLanguage() {
		return language;
	}

	/**
	 * Despite its name this appends: setLanguage("a") then setLanguage("b") leaves getLanguage()
	 * as [a, b]. Every other setter follows the same rule.
	 */
	public void setLanguage(String language) {
		this.language.add(language);
	}
	
	public ArrayList<String> getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title.add(title);
	}
	
	public ArrayList<String> getSurveySeq() {
		return surveySeq;
	}

	public void setSurveySeq(String surveySeq) {
		this.surveySeq.add(surveySeq);
	}
	public ArrayList<String> getMainImg() {
		return mainImg;
	}

	public void setMainImg(String mainImg) {
		this.mainImg.add(mainImg);
	}
	public ArrayList<String> getListImg() {
		return listImg;
	}

	public void setListImg(String listImg) {
		this.listImg.add(listImg);
	}
	public ArrayList<String> getTabType() {
		return tabType;
	}

	public void setTabType(String tabType) {
		this.tabType.add(tabType);
	}
	
	public ArrayList<String> getDelSurveySeq() {
		return delSurveySeq;
	}

	public void setDelSurveySeq(String delSurveySeq) {
		this.delSurveySeq.add(delSurveySeq);
	}
	
	/**
	 * The video fields form a second set of parallel lists, separate from the survey ones, so
	 * their length can differ from the title list.
	 */
	public ArrayList<String> getVideoNum() {
		return videoNum;
	}
	public void setVideoNum(String videoNum) {
		this.videoNum.add(videoNum);
	}
	public ArrayList<String> getVideoTab() {
		return videoTab;
	}
	public void setVideoTab(String videoTab) {
		this.videoTab.add(videoTab);
	}
	public ArrayList<String> getVideoImg() {
		return videoImg;
	}
	public void setVideoImg(String videoImg) {
		this.videoImg.add(videoImg);
	}
	public ArrayList<String> getVideoLang() {
		return videoLang;
	}
	public void setVideoLang(String videoLang) {
		this.videoLang.add(videoLang);
	}
	public ArrayList<String> getVideoFile() {
		return videoFile;
	}
	public void setVideoFile(String videoFile) {
		this.videoFile.add(videoFile);
	}
	public ArrayList<String> getVideoFolder() {
		return videoFolder;
	}
	public void setVideoFolder(String videoFolder) {
		this.videoFolder.add(videoFolder);
	}
	public ArrayList<String> getVideoVer() {
		return videoVer;
	}
	public void setVideoVer(String videoVer) {
		this.videoVer.add(videoVer);
	}
}
