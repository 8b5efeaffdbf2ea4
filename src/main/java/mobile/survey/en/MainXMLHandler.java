/*
 * Parses the survey list XML through SAX callbacks, collecting each element's text and routing it
 * when the element closes. Most fields are appended to the static mainList, while dataVersion and
 * applVersion overwrite Conf fields. delSurvey calls Common.deleteSurvey right away, during
 * parsing. currentElement and currentValue carry the text from characters to endElement.
 */
package mobile.survey.en;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MainXMLHandler extends DefaultHandler{
	Boolean currentElement = false;
	String currentValue = null;
	/**
	 * This is static, so it outlives the handler and every instance shares it. Each survey start
	 * tag replaces it with a fresh list, dropping anything collected before.
	 */
	public static MainList mainList = null;
	
	public static MainList getSurveyList() {
		return mainList;
	}
	
	public static void setSurveyList(MainList mainList) {
		MainXMLHandler.mainList = mainList;
	}
	
	/** Called when tag starts ( ex:- <name>AndroidPeople</name>
	 * -- <name> )*/
	@Override
	public void startElement(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {

		currentElement = true;
		currentValue = "";
		
		// A field element that closes before any survey tag has opened finds mainList null, or
		// still holding a previous parse's list.
		if (localName.equals("survey")) {
			mainList= new MainList();
		}
	}
	
	/** Called when tag closing ( ex:- <name>AndroidPeople</name>
	 * -- </name> )*/
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Cleared first so whitespace between this closing tag and the next opening tag is not
		// collected.
		currentElement = false;
		
		/** set value */
		if (localName.equalsIgnoreCase("language"))
			mainList.setLanguage(currentValue);
		else if (localName.equalsIgnoreCase("surveySeq"))
			mainList.setSurveySeq(currentValue);
		else if (localName.equalsIgnoreCase("title"))
			mainList.setTitle(currentValue);
		else if (localName.equalsIgnoreCase("mainImg"))
			mainList.setMainImg(currentValue);
		else if (localName.equalsIgnoreCase("listImg"))
			mainList.setListImg(currentValue);
		else if (localName.equalsIgnoreCase("dataVersion"))
			Conf.DATA_VER = currentValue;
		else if (localName.equalsIgnoreCase("applVersion"))
			Conf.APPL_VER = currentValue;
		else if (localName.equalsIgnoreCase("tabType"))
			mainList.setTabType(currentValue);
		else if (localName.equalsIgnoreCase("delSurvey"))
			Common.deleteSurvey(currentValue);
		else if (localName.equalsIgnoreCase("videoNum"))
			mainList.setVideoNum(currentValue);
		else if (localName.equalsIgnoreCase("videoTab"))
			mainList.setVideoTab(currentValue);
		else if (localName.equalsIgnoreCase("videoImg"))
			mainList.setVideoImg(currentValue);
		else if (localName.equalsIgnoreCase("videoLang"))
			mainList.setVideoLang(currentValue);
		else if (localName.equalsIgnoreCase("videoFile"))
			mainList.setVideoFile(currentValue);
		else if (localName.equalsIgnoreCase("videoFolder"))
			mainList.setVideoFolder(currentValue);
		else if (localName.equalsIgnoreCase("videoVer"))
			mainList.setVideoVer(currentValue);
		currentValue = "";
	}

	
	/** Called to get tag characters ( ex:- <name>AndroidPeople</name>
	 * -- to get AndroidPeople Character ) */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// The parser may split one text node across several calls. For example, "a &amp; b"
			// can arrive as "a ", "&" and " b", so the pieces are joined rather than assigned.
			currentValue = currentValue + new String(ch, start, length);
		}
	}
}
