/*
 * Builds a Conf.Survey from the SAX events of a survey XML document and keeps it in the static
 * field survey, which getSurvey returns once parsing is done. A survey start tag creates a fresh
 * object. The text of each known element, gathered by characters, is stored into that object when
 * the element ends. Because the field is static, each parse replaces the result of the previous
 * one for every caller.
 */
package mobile.survey.en;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SurveyXMLParser extends DefaultHandler{

	Boolean currentElement = false;
	String currentValue = null;
	public static  Conf.Survey survey = null;
	
	public static Conf.Survey getSurvey() {
		return survey;
	}

	public static void setSurvey(Conf.Survey survey) {
		SurveyXMLParser.survey = survey;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Clearing the buffer at every start tag means any text that comes before a child element
		// is dropped when that child starts.
		currentElement = true;
		currentValue = "";
		
		// Only a start tag whose local name is exactly "survey" creates a new object, while
		// endElement compares its names without regard to case.
		if (localName.equals("survey"))
	    {
	        survey = new Conf.Survey();
	    }
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		 // Clearing the flag stops whitespace between elements from collecting in the buffer.
		 // Element names not listed below are ignored, and "question" is stored as the yes
		 // question.
		 currentElement = false;
		 
		 /** set value */
		 if (localName.equalsIgnoreCase("ymovieCnt"))
			 survey.setYmovieCnt(currentValue);
		 else if (localName.equalsIgnoreCase("nmovieCnt"))
			 survey.setNmovieCnt(currentValue);
		 else if (localName.equalsIgnoreCase("title"))
			 survey.setTitle(currentValue);
		 else if (localName.equalsIgnoreCase("prologue"))
			 survey.setPrologue(currentValue);
		 else if (localName.equalsIgnoreCase("ymovie"))
		 	 survey.setYes_movies(currentValue);
		 else if (localName.equalsIgnoreCase("nmovie"))
			 survey.setNo_movies(currentValue);
		 else if (localName.equalsIgnoreCase("epilogue"))
			 survey.setEpilogue(currentValue);
		 else if (localName.equalsIgnoreCase("pquestion"))
			 survey.setPquestion(currentValue);
		 else if (localName.equalsIgnoreCase("question"))
			 survey.setYes_question(currentValue);
		 else if (localName.equalsIgnoreCase("appvideo"))
			 survey.setAppvideo(currentValue);
		 
		 	currentValue = "";		 
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		 // an element's text may come in several chunks; they are joined
		 if(currentElement){
	            currentValue = currentValue + new String(ch, start, length);
		 }
	}
}
