/*
 * Static helpers for a survey app. The date helpers turn strings into dates and back through
 * SimpleDateFormat and Calendar, and the nvl/nullToZero/isNull helpers normalize null or empty
 * values. The list helpers download the survey list XML and its images, parse it with SAX into a
 * MainList, and filter it into trimmed Conf.SurveyGroup arrays. Small settings tables are read and
 * written through the video, password, version and language adapters. Static state is shared
 * across calls: mainList caches the last parsed list, SurveyGroups must be set before titles are
 * looked up, and openDB must run before any video-version method.
 */
package mobile.survey.en;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 모바일 설문조사 공통 Class
 */

public class Common {

	/** 일자/시간 format 문자열 1 */
	public static final String FMT_DATE			= "yyyy-MM-dd";
	/** 일자/시간 format 문자열 2 */
	public static final String FMT_DATE2		= "yyyyMMdd";
	/** 일자/시간 format 문자열 3 */
	public static final String FMT_DATE3		= "yyyy.MM.dd";
	/** 일자/시간 format 문자열 4 */
	public static final String FMT_DATE4		= "MM/dd";
	/** 일자/시간 format 문자열 5 */
	public static final String FMT_DATE5		= "yyyy/MM/dd";		
	/** 일자/시간 format 문자열 6 */
	public static final String FMT_DATE6		= "yyMMdd";		
	/** 일자/시간 format 문자열 7 */
	public static final String FMT_DATE_TIME	= "yyyy-MM-dd HH:mm:ss";
	/** 일자/시간 format 문자열 8 */
	public static final String FMT_DATE_TIME2	= "yyyyMMddHHmmss";
	/** 일자/시간 format 문자열 9 */
	public static final String FMT_TIME			= "HH:mm:ss";
	/** 일자/시간 format 문자열 10 */
	public static final String FMT_TIME2		= "HHmmss";
	/** 일자/시간 format 문자열 11 */
	public static final String FMT_YEAR			= "yyyy";
	/** 일자/시간 format 문자열 12 */
	public static final String FMT_YEAR_MON		= "yyyy-MM";
	/** 일자/시간 format 문자열 13 */	
	public static final String FMT_MON			= "MM";			
	/** 일자/시간 format 문자열 14 */
	public static final String FMT_DAY			= "dd";			
	/** field 연 */
	public static final int    FIELD_YEAR		= Calendar.YEAR;
	/** field 월 */
	public static final int    FIELD_MON		= Calendar.MONTH;
	/** field 일 (연중 일자) */
	public static final int    FIELD_DAY		= Calendar.DAY_OF_YEAR;
	
    /**
     * Overwritten by every getSurveyXMLFile call, but getSurveyList parses only while it is null.
     * That means getSurveyList reuses whatever the last parse produced, including the empty list
     * left by a failed parse.
     */
    public static MainList mainList; 
    /**
     * Filled only through setSurveyGroups; getSurveyGroupTitle walks it directly, so it has to be
     * set before any title lookup.
     */
    public static Conf.SurveyGroup[] SurveyGroups;

	/**
	 * 현재일자를 문자열로 리턴하는 메소드
	 * @return String DateStr = 현재일자
	 */
	public static String getDateStr()
	{
		// Uses the dashed four-digit-year format, so the result always has ten characters.
		return getDateStr(FMT_DATE);
	}
	
	/**
	 * 현재일자를 지정된 문자열로 포맷하여 대입하는 메소드
	 * @param strFormat = 포맷 문자열
	 * @return String DateStr = 현재일자
	 */
	public static String getDateStr(String strFormat)
	{
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat formatter = new SimpleDateFormat(strFormat);
		
		// The current moment comes from a fresh Calendar in the default time zone, so each call
		// reflects the clock at that instant.
		return formatter.format(getTime());
	}
	
	/**
	 * 캘런더를 인스턴스하여 대입하는 메소드
	 * @return Calendar calendar = 캘린더
	 */
	public static java.util.Calendar getCalendar()
	{
		// Calendar.getInstance returns a calendar for the default locale and time zone, already
		// set to the current moment.
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		
		return calendar;
	}
	
	/**
	 * 현재일자, 시간을 대입하는 메소드
	 * @return Date ret =  현재일자, 시간 객체
	 */
	public static java.util.Date getTime()
	{
		return getCalendar().getTime();
	}
	
	/**
	 * 지정된 날(value)를 일자에 더하여 문자열을 대입하는 메소드
	 * @param strDate = 기준일자
	 * @param nVal = 가감된 일자
	 * @return String DateStr = 결과일자
	 * @throws Exception
	 */
	public static String addDate(String strDate, int nVal) throws Exception
	{
		// The input is reduced to its digits first, so dashed or dotted dates are accepted as long
		// as their digits read year, month, day. Both parsing and output use the eight-digit form,
		// and nVal is added in days through DAY_OF_YEAR, with a negative value subtracting.
		return addDate(trimDateStr(strDate), nVal, FIELD_DAY, FMT_DATE2, FMT_DATE2);
	}
	
	/**
	 * 지정된 날(value)를 일자에 더하여 문자열을 대입하는 메소드
	 * @param strDate = 기준일자
	 * @param nVal = 가감된 일자
	 * @param nField = 필드
	 * @return String DateStr = 결과일자
	 * @throws Exception
	 */
	public static String addDate(String strDate, int nVal, int nField) throws Exception
	{
		// Unlike the two-argument form, this one does not strip separators, so strDate must
		// already match the eight-digit pattern.
		return addDate(strDate, nVal, nField, FMT_DATE2, FMT_DATE2);
	}
	
	/**
	 * 지정된 날(value)를 일자에 더하여 지정된 format으로 문자열을 대입하는 메소드
	 * @param strDate = 기준일자
	 * @param nVal = 가감된 일자
	 * @param nField = 필드
	 * @param strFormat = 포맷 문자열
	 * @return String DateStr = 결과일자
	 * @throws Exception
	 */
	public static String addDate(String strDate, int nVal, int nField, String strFormat) throws Exception
	{
		// One format serves both to parse the input and to print the result.
		return addDate(strDate, nVal, nField, strFormat, strFormat);
	}
	
	/**
	 *  지정된 날(value)를 일자에 더하여 지정된 format으로 문자열을 대입하는 메소드
	 * @param strDate = 기준일자
	 * @param nVal = 가감된 일자
	 * @param nField = 필드
	 * @param strThisFormat = 포맷 문자열
	 * @param strToFormat = 포맷 문자열
	 * @return String DateStr = 결과일자
	 * @throws Exception
	 */
	public static String addDate(String strDate, int nVal, int nField, String strThisFormat, String strToFormat) throws Exception
	{
		// SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
		// instead of failing. A ParseException for text that does not fit the pattern propagates
		// to the caller.
		SimpleDateFormat fmt = new SimpleDateFormat(strThisFormat);
		Date date = fmt.parse(strDate);
		
		Calendar calendar = Calendar.getInstance();
		
		calendar.setTime(date);
		// Calendar.add carries into larger fields. Adding one DAY_OF_YEAR to the last day of a
		// year therefore yields the first day of the next year, not the first day of the same
		// year.
		calendar.add(nField, nVal);
		date = calendar.getTime();
		
		fmt = new SimpleDateFormat(strToFormat);
		
		return fmt.format(date);
	}
	
	/**
	 *  지정된 문자열에서 숫자만 남기는 메소드
	 * @param strSrc = 원본 문자열
	 * @return String strTrim = 숫자만 남은 문자열
	 * @throws Exception
	 */
	public static String trimDateStr(String strSrc) throws Exception
	{
		// A null or empty input short-circuits to "" without scanning any characters.
		if (isNull(strSrc)) {
			return "";
		}else{
		char[] cSrc = new char[strSrc.length()];
		strSrc.getChars(0, strSrc.length(), cSrc, 0);
		
		// Each character is compared against this digit set, so only ASCII '0' to '9' survive. For
		// example, "12-34ab5" becomes "12345", and text with no digits becomes "".
		char[] cDest = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
		
		StringBuffer sb = new StringBuffer();
		boolean bFound = false;
		
		for (int i=0; i<cSrc.length; i++)
		{
			char c = cSrc[i];
			bFound = false;
			
			for (int j=0; j<cDest.length; j++)
			{
				if (c == cDest[j])
				{
					bFound = true;
					break;
				}
			}
			
			if (bFound)
			{
				sb.append(c);
			}
		}
		
		return sb.toString();
	}
	}
	
	/**
	 * 문자열이 널 또는 빈 문자열인가를 점검하는 메소드
	 * @param object = 점검할 문자열
	 * @return boolean ret = 널 여부
	 */
	public static boolean isNull(String object)
	{
		// The compiler picks the overload from the static type, so a String held in an Object
		// variable goes to the null-only check below instead of this one.
		return (object == null || "".equals(object));
	}
	
	/**
	 * 객체가 널인가를 점검하는 메소드
	 * @param object = 점검할 객체
	 * @return boolean ret = 널 여부
	 */
	public static boolean isNull(Object object)
	{
		return (object == null);
	}
	
	/**
	 * 지정된 일자를 지정된 format으로 문자열을 대입하는 메소드
	 * @return String DateStr = 결과일자
	 * @throws Exception
	 */
	public static String formatDateStr(String strDate) throws Exception
	{
		// The output pattern is yyyy-MM-dd; the input only needs its digits in year-month-day
		// order.
		return formatDateStr(strDate, FMT_DATE);
	}
	
	/**
	 * 지정된 일자를 지정된 format으로 문자열을 대입하는 메소드
	 * @param strDate = 기준일자
	 * @param strFormat = 포맷
	 * @return String DateStr = 결과일자
	 * @throws Exception
	 */
	public static String formatDateStr(String strDate, String strFormat) throws Exception
	{
		// The input is reduced to digits and read as yyyyMMdd. A dotted yyyy.MM.dd value therefore
		// becomes eight digits before being reformatted to strToFormat.
		return formatDateStr(trimDateStr(strDate), FMT_DATE2, strFormat);
	}
	
	/**
	 * 지정된 일자를 지정된 format으로 문자열을 대입하는 메소드
	 * @param strDate = 기준일자
	 * @param strThisFormat = 원포맷
	 * @param strToFormat = 결과포맷
	 * @return String DateStr = 결과일자
	 * @throws Exception
	 */
	public static String formatDateStr(String strDate, String strThisFormat, String strToFormat) throws Exception
	{
		String ret = "";
		
		// Empty input, including a string that had no digits before trimming, returns "" instead
		// of raising a ParseException.
		if (isNull(strDate))
		{
			ret = "";
		}
		else
		{
			SimpleDateFormat fmt = new SimpleDateFormat(strThisFormat);
			Date date = fmt.parse(strDate);
			
			fmt = new SimpleDateFormat(strToFormat);

			ret = fmt.format(date);
		}
		
		return ret;
	}
	
	/**
	 * 지정한 일자(yyyyMMdd 또는 yyyy-MM-dd)의 요일을 한글로 대입하는 메소드
	 * @param strDay = 기준일자
	 * @return String 요일, 잘못된 일자이면 null
	 */
	public static String getYoil( String strDay)
    {
        // Stays null when the cleaned string is not eight characters long or when any step throws.
        String strYoil = null;

        try
        {
                // A null argument throws NullPointerException here inside the try, so the method
                // returns null for it.
                strDay = strDay.replaceAll("-", "");

                // Both yyyyMMdd and yyyy-MM-dd reduce to eight characters once the dashes are
                // removed; any other length gives null.
                if(strDay != null && strDay.length() == 8) {
                        int nYear	= Integer.parseInt( strDay.substring(0,4) );
                        int nMonth = Integer.parseInt( strDay.substring(4,6) );
                        // Non-digit characters make parseInt throw NumberFormatException, which
                        // the catch turns into a null result.
                        int nDate	= Integer.parseInt( strDay.substring(6,8) );

                        int r;

                        Calendar cal = Calendar.getInstance();
                        // Calendar months are zero-based, hence the minus one. Calendar is lenient
                        // by default, so a day of 32 rolls into the following month instead of
                        // being rejected.
                        cal.set(nYear, nMonth-1, nDate);
                        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), and each value maps to
                        // one Korean weekday syllable below.
                        r = cal.get(Calendar.DAY_OF_WEEK);

                        switch( r ) {
                                case Calendar.SUNDAY:
                                        strYoil = "일";
                                        break;
                                case Calendar.MONDAY:
                                        strYoil = "월";
                                        break;
                                case Calendar.TUESDAY:
                                        strYoil = "화";
                                        break;
                                case Calendar.WEDNESDAY:
                                        strYoil = "수";
                                        break;
                                case Calendar.THURSDAY:
                                        strYoil = "목";
                                        break;
                                case Calendar.FRIDAY:
                                        strYoil = "금";
                                        break;
                                case Calendar.SATURDAY:
                                        strYoil = "토";
                                        break;
                        }
                }
         }
        catch(Exception e)
        { strYoil = null; }

        return strYoil;

    }


	//지정한 일자의 요일
	public static int getDayOfWeek(String dateString,String thisFormat)
	{
		// 0 is returned on a parse failure, and it cannot be confused with a real result because
		// DAY_OF_WEEK values run from 1 to 7.
		int day = 0;
		
		try
		{
			SimpleDateFormat f = new SimpleDateFormat(thisFormat);
			Calendar calendar = Calendar.getInstance();
			// Only ParseException is caught here; any other exception from parsing reaches the
			// caller.
			Date date = f.parse(dateString);
			calendar.setTime(date);
			day = calendar.get(Calendar.DAY_OF_WEEK);		
		}
		catch(ParseException e)
		{
			e.printStackTrace();
		}
		
		return day;
	}
	
	/**
	 * 인자로 넘오온 두날짜의 간격을 반환(1day = 1000*60*60*24)
	 * @param sDate1 = 기준일자 (yyyy-MM-dd...)
	 * @param sDate2 = 비교일자 (yyyy-MM-dd...)
	 * @return long = 일수 차이
	 */
    public static long diffDate(String sDate1   , String sDate2){
         
        //Calendar 객체 생성
        Calendar cal1 = Calendar.getInstance();
        // Both calendars start at the current moment. set(year, month, day) below changes only the
        // date fields, so the time of day from creation is kept on each.
        Calendar cal2 = Calendar.getInstance();
         
        //앞 10자리(yyyy-MM-dd)만 사용
        String temp1 = sDate1.substring(0,10);
        // Each argument needs at least ten characters or substring throws; anything after the
        // date, such as a time part, is ignored.
        String temp2 = sDate2.substring(0,10);
         
        // Splitting on "-" assumes the yyyy-MM-dd layout, giving the year, month and day at
        // indexes 0, 1 and 2.
        String[] st1 = temp1.split("-");
        String sY1 = st1[0];
        String sM1 = st1[1];
        String sD1 = st1[2];
                 
        String[] st2 = temp2.split("-");
        String sY2 = st2[0];
        String sM2 = st2[1];
        String sD2 = st2[2];
         
        // Each part goes through Integer.parseInt via nullToZero, so a non-numeric part throws
        // NumberFormatException. The month is lowered by one for Calendar's zero-based months.
        cal1.set(nullToZero(sY1),nullToZero(sM1)-1,nullToZero(sD1));
        cal2.set(nullToZero(sY2),nullToZero(sM2)-1,nullToZero(sD2));
         
        long lMilis1 = cal1.getTimeInMillis();
        long lMilis2 = cal2.getTimeInMillis();
        // The difference is positive when sDate2 is later than sDate1.
        long lDiff = (lMilis2 - lMilis1);
                
        long lSecond = lDiff / 1000;
        long lMinutes = lDiff /(60* 1000);
        long lHours  = lDiff /(60* 60 * 1000);
        // Dates three days apart differ by 259200000 ms, and dividing by 86400000 gives 3. Long
        // division truncates toward zero.
        long lDays  = lDiff /(24 * 60* 60 * 1000);
         
        //두 Calendar 객체의 milisecond 의 차이를 일수로 환산(1000*60*60*24) 
        return lDays;
    }
	
	/**
	 * 객체를 받아서 널인 경우 0, 아니면 정수로 변환하여 대입하는 메소드
	 * @param obj = 기준객체
	 * @return int ret = 결과객체
	 */
	public static int nullToZero(Object obj)
	{
		int ret = 0;
		
		// Any non-null value is parsed from its toString. An Integer 5 gives 5 and "07" gives 7,
		// while "" or non-numeric text throws NumberFormatException.
		ret = obj == null ? 0 : Integer.parseInt(obj.toString());
		
		return ret;
	}
	
	/**
	 * 객체를 받아서 널인 경우 ""을, 아니면 문자열을 대입하는 메소드
	 * @param obj = 기준객체
	 * @return String ret = 결과객체
	 */
	public static String nvl(Object obj)
	{
		String ret = "";
		
		// Null and values whose toString is empty both give "". An int argument is autoboxed, so
		// nvl(3) yields "3".
		ret = (obj == null || obj.toString().length() == 0) ? "" : obj.toString();
		
		return ret;
	}
	
	/**
	 * 문자열을 받아서 BR을 엔터로 변환  
	 * @param strSrc = 기준문자열
	 * @return String ret = 결과객체
	 */
	public static String br2nl(String strSrc)
	{
		// Only the exact lowercase "<br>" is matched, and each one becomes a carriage return at
		// this step.
		strSrc = strSrc.replaceAll("<br>", "\r");
		strSrc = strSrc.replaceAll("<br>", "\n");
		strSrc = strSrc.replaceAll("<br>", "\r\n");

		return strSrc;
	}
	
	/**
	 * 파일명을 받아서 확장자를 제외한 파일명을 반환 
	 * @param fileName = 기준문자열
	 * @return String ret = 결과객체
	 */
	public static String getFileExt(String fileName){
		
		// The cut is at the last dot, so the part before the extension is returned. "a.b.xml"
		// gives "a.b", a name with no dot comes back unchanged, and ".xml" gives "".
		int i = fileName.lastIndexOf(".");
		if (i!= -1){
			fileName=fileName.substring(0, i);
		}
		return fileName;
    }
    
	/**
	 * 지정한 일자(yyyyMMdd 또는 yyyy-MM-dd)의 요일을 영문 약자로 대입하는 메소드
	 * @param strDay = 기준일자
	 * @return String 요일, 잘못된 일자이면 null
	 */
	
	public static String getEng_Yoil( String strDay){
                String strYoil = null;
               
		try {

			 // Removing dashes accepts both yyyy-MM-dd and yyyyMMdd. A null argument throws here
			 // and ends in a null result.
			 strDay = strDay.replaceAll("-", "");

			 if(strDay != null && strDay.length() == 8) {
				 
			  int nYear	= Integer.parseInt( strDay.substring(0,4) );
			  int nMonth =Integer.parseInt( strDay.substring(4,6) );
			  int nDate = Integer.parseInt( strDay.substring(6,8) );
			  
			  int r;
				  Calendar cal = Calendar.getInstance();
				  cal.set(nYear, nMonth-1, nDate);
				  r = cal.get(Calendar.DAY_OF_WEEK);
				  // Maps DAY_OF_WEEK to three-letter upper-case English abbreviations, with the
				  // same null result for bad input as the Korean version.
				  switch( r ) {
				   case Calendar.SUNDAY:
						 strYoil = "SUN";
					 break;
				   case Calendar.MONDAY:
					 strYoil = "MON";
					 break;
				   case Calendar.TUESDAY:
					 strYoil = "TUE";
					 break;
				   case Calendar.WEDNESDAY:
					 strYoil = "WED";
					 break;
				   case Calendar.THURSDAY:
					 strYoil = "THU";
					 break;
				   case Calendar.FRIDAY:
					 strYoil = "FRI";
					 break;
				   case Calendar.SATURDAY:
					 strYoil = "SAT";
					 break;
				  }
			 }
		}
		catch(Exception e) { strYoil = null; }
		 
		return strYoil;
	}
	
	/**
	 * Directory Check.
	 * @param 경로
	 * @return boolean
	 */	
	public static boolean checkDir(String strPath){
		boolean returnVal = false;
		try {
			File f = new File(strPath);
			// exists is true for plain files as well as directories. A null path makes the File
			// constructor throw NullPointerException, which is caught and reported as false.
			returnVal = f.exists();
		} catch(Exception e) {
			System.out.println("Directory check error:" + e);
			return returnVal;
		}
		return returnVal;
	}
	
	/**
	 * Data File Version Update.
	 * @param 버전 타입, 버전 
	 */	
	public static void setVersion(String ver_type, String str_dataVal){
		
		try{
				// ver_type does not select the file; every call writes to Conf.DATA_VER_FILE.
				File file = new File(Conf.DATA_VER_FILE);

				if(!file.isFile()){
					file.createNewFile();
				}
				
    			// Opening the stream truncates the file. The value is written in the default
    			// charset with no line break, so getVersion's readLine returns it as the only
    			// line.
    			FileOutputStream fos = new FileOutputStream(file);
    			fos.write(str_dataVal.getBytes());
    			fos.close();

			}
			catch (FileNotFoundException e){
				e.printStackTrace();
			}
			catch (IOException e){
				e.printStackTrace();
			}

	}
	
	public static String getVersion(String ver_type){
		 String strVer = "" ;
		 
         try 
         {
        	 // "APPL" returns the built-in Conf.CURR_VER without touching the disk; any other type
        	 // reads the first line of the data version file. A missing file is caught as an
        	 // IOException and yields "", while an empty file makes readLine return null.
        	 if(ver_type.equals("APPL")) {
        		 strVer = Conf.CURR_VER;
        	 } else {
        		 File file = new File(Conf.DATA_VER_FILE);
        		 InputStream is = new FileInputStream(file);       	 
        		 InputStreamReader isr = new InputStreamReader(is); 
        		 BufferedReader br = new BufferedReader(isr);
        		 strVer = br.readLine();
        		 is.close();
        	 }
             	
         } catch (IOException e)
         {
         	System.out.println(e);
         }			
     
		return strVer;
	}
	
	/**
	 * Pads a single character with a leading zero, so "7" becomes "07". Longer values come back
	 * unchanged, "" stays "", and null throws at equals.
	 */
	public static String resizeVal(String val){
		String rtn="";
		if (!val.equals("")) {
			if (val.length() == 1 ) {
				rtn="0"+val;
			} else {
				rtn=val;
			}
		}
		return rtn;
	}
	
	/**
	 * <p>Description: Servey Main List Make</p>
	 * @param XML File
	 * @return mainList 객체  
	 */
	public static MainList getXMLMainList(File fName)
	{

		// 생성한 핸들러를 지정한다.
		MainXMLHandler myXmlData = new MainXMLHandler();

		// The handler writes into the static MainXMLHandler.mainList, and that field is what this
		// method returns, so the result is whatever the most recent parse left there.
		try
		{
			SAXParserFactory parserModel = SAXParserFactory.newInstance();
			parserModel.setNamespaceAware(true); // 핸들러가 localName으로 태그를 비교
			SAXParser concreteParser = parserModel.newSAXParser();

			XMLReader myReader = concreteParser.getXMLReader();
			// 외부 엔티티 처리 차단
			myReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			myReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			myReader.setContentHandler(myXmlData);

			// try-with-resources closes the stream even when parse throws, and the outer catch
			// then handles the error.
			try (InputStream in = fName.toURL().openStream()) {
				myReader.parse(new InputSource(in));
			}
		}
		catch (Exception e)
		{
			System.out.println("XML Pasing Excpetion = " + e);
			// 읽지 못한 목록은 빈 목록: no earlier or half-read list is used
			MainXMLHandler.mainList = new MainList();
		}

		return MainXMLHandler.mainList;
	}
	
	
	/**
	 * <p>Description: Servey File Download</p>
	 * @param 요청하는 클래스명
	 */
	public static void getSurveyXmlsDownload(String fromClass)
	{
		// groups is null when the list file is absent, so this must run only after the list has
		// been downloaded.
		Conf.SurveyGroup[] groups = getSurveyXMLFile(fromClass);
		
		for(int i=0; i < groups.length; i++) {
			// Entries whose sequence would resolve outside ROOT_PATH are skipped. For example, a
			// sequence starting with "../" never reaches the download.
			if(!isInsideDir(Conf.ROOT_PATH, groups[i].surveySeq + "/" + groups[i].surveySeq + ".xml")) {
				continue;
			}
			String downloadUrl = "http://survey.example/mobilesurvey/files/" + groups[i].surveySeq + ".xml";
			Util.getDownloadFile(downloadUrl, Conf.ROOT_PATH + groups[i].surveySeq + "/" + groups[i].surveySeq + ".xml") ;
			Log.i("## File Download ##", "File : "+Conf.ROOT_PATH + groups[i].surveySeq + "/" + groups[i].surveySeq + ".xml");
		}
	}
	
	/**
	 * <p>Description: Servey List File Download And Parsing</p>
	 * @param 요청하는 클래스명
	 * @return boolean 다운로드 성공 여부
	 */
	public static boolean getDownloadServeyXML(String fromClass)
	{
		// The result reflects only the list download; failures while fetching images leave it
		// true.
		boolean returnVal = false;
		String downloadFileName   = "survey_en.xml" ;
		String downloadUrl = "http://survey.example/mobilesurvey/" + downloadFileName; 
		
		//다운로드 이후 Processing
		if(Util.getDownloadFile(downloadUrl,Conf.ROOT_PATH + downloadFileName)){
			// mkdir creates only the last path level, so the parent folder is made before its en/
			// child. Either call simply returns false when the folder already exists.
			File dir_file = new File(Conf.FILES_PATH);
			dir_file.mkdir();						
			File dir_file2 = new File(Conf.FILES_PATH+"en/");
			dir_file2.mkdir();								
						
			// Re-parsing the freshly downloaded list also replaces the shared mainList. Passing
			// "Init" as fromClass keeps entries of every language.
			Conf.SurveyGroup[] groups = getSurveyXMLFile(fromClass);
			
			for(int i=0; i < groups.length; i++) {
				// An empty listImg resolves to the base folder itself, which does not start with
				// the base path plus a separator, so it is skipped like a null value.
				if(!isInsideDir(Conf.FILES_PATH, groups[i].listImg)) {
					continue;
				}
				File survey_file = new File(Conf.FILES_PATH + groups[i].listImg);
				// Only images missing from disk are fetched; a file already present under the same
				// name is kept as is.
				if(!survey_file.isFile()) {
					 Util.getDownloadFile("http://survey.example/mobilesurvey/files/" + groups[i].listImg, Conf.FILES_PATH + groups[i].listImg);	
				}					
			}
			
			// Video thumbnails from every tab go into the en/ subfolder of FILES_PATH and get the
			// same containment check and skip-if-present rule.
			Conf.VideoGroup [] video_groups = OtherVideoList.getVideoList(Conf.TAB_ALL);
			for(int i=0; i < video_groups.length; i++) {
				if(!isInsideDir(Conf.FILES_PATH + "en/", video_groups[i].videoImg)) {
					continue;
				}
				File video_file = new File(Conf.FILES_PATH + "en/"+ video_groups[i].videoImg);
				if(!video_file.isFile()){
					Util.getDownloadFile("http://survey.example/mobilesurvey/files/en/" + video_groups[i].videoImg, Conf.FILES_PATH + "en/" + video_groups[i].videoImg);
				}
			}
			
			returnVal= true;
		}		
		
		return returnVal;
		
	}
	
	/**
	 * Concatenates baseDir and name directly, so baseDir must end with a separator. Canonical
	 * paths resolve "." and "..". With base "/a/b/" and name "../c", the target is "/a/c", which
	 * is not under "/a/b/", so the check returns false. An IOException also gives false.
	 */
	private static boolean isInsideDir(String baseDir, String name) {
		if (name == null) {
			return false;
		}
		try {
			String basePath = new File(baseDir).getCanonicalPath();
			String targetPath = new File(baseDir + name).getCanonicalPath();
			// Adds a separator only when the base lacks one, so a sibling folder such as "/a/bc"
			// does not pass for base "/a/b" and the root "/" is not doubled.
			return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * <p>Description: Survey XML File Parsing</p>
	 * @param XML File
	 * @return Survey 객체, 읽지 못하면 null
	 */
	public static Conf.Survey getXMLSurvey(File fName)
	{
		// 생성한 핸들러를 지정한다.
		SurveyXMLParser myXmlData = new SurveyXMLParser();

		// The parser fills the static SurveyXMLParser.survey, and that field is returned when
		// parsing completes.
		try
		{
			SAXParserFactory parserModel = SAXParserFactory.newInstance();
			parserModel.setNamespaceAware(true); // 핸들러가 localName으로 태그를 비교
			SAXParser concreteParser = parserModel.newSAXParser();

			XMLReader myReader = concreteParser.getXMLReader();
			// 외부 엔티티 처리 차단
			myReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			myReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			myReader.setContentHandler(myXmlData);

			try (InputStream in = fName.toURL().openStream()) {
				myReader.parse(new InputSource(in));
			}
		}
		catch (Exception e)
		{
			System.out.println("XML Pasing Excpetion = " + e);
			return null;	// no earlier or half-read survey is used
		}

		return SurveyXMLParser.survey;
	}
	
	/**
	 * Survey XML 파일 파싱
	 * @param 요청하는 액티비티명
	 * @return
	 */
	public static Conf.SurveyGroup[] getSurveyXMLFile(String fromClass)
	{		
		// The same fixed file name that getDownloadServeyXML writes under ROOT_PATH.
		File file = new File(Conf.ROOT_PATH + "survey_en.xml");
		
		if(file.exists()) {
			
			// A parse failure leaves an empty MainList, so this path then returns a zero-length
			// array instead of null.
			mainList = getXMLMainList(file);
			
			int nSurveySize = mainList.getSurveySeq().size();
			// Sized for every entry, filled compactly through nCounter, and trimmed afterwards.
			Conf.SurveyGroup[] insSurveyGroups = new Conf.SurveyGroup[nSurveySize] ;
			
			int nCounter = 0;
			for (int j = 0; j < nSurveySize; j++) {
					// An object is created at index j while fields are written at nCounter, which
					// is never greater than j, so the written slot always exists. With languages
					// [L, X, L] and Conf.LANGUAGE set to L, slots 0 and 1 get filled and the
					// result has two groups.
					insSurveyGroups[j] = new Conf.SurveyGroup();
					
					// "Init" keeps every entry whatever its language; any other caller keeps only
					// Conf.LANGUAGE.
					if(fromClass.equals("Init")){
						insSurveyGroups[nCounter].surveySeq = nvl(mainList.getSurveySeq().get(j)) ;
						insSurveyGroups[nCounter].surveyTitle = nvl(mainList.getTitle().get(j)) ;
						insSurveyGroups[nCounter].mainImg = nvl(mainList.getMainImg().get(j)) ;
						insSurveyGroups[nCounter].listImg = nvl(mainList.getListImg().get(j)) ;
						// chkFolder is true when something named after the sequence exists under
						// ROOT_PATH, meaning the survey has already been fetched.
						insSurveyGroups[nCounter].chkFolder = checkDir(Conf.ROOT_PATH + nvl(mainList.getSurveySeq().get(j))); 	
						nCounter++ ;
						
					} else {	
						// The language text goes through nullToZero, so null counts as 0 and
						// non-numeric text throws NumberFormatException.
						if (Conf.LANGUAGE == nullToZero(mainList.getLanguage().get(j)))	 {
							insSurveyGroups[nCounter].surveySeq = nvl(mainList.getSurveySeq().get(j)) ;
							insSurveyGroups[nCounter].surveyTitle = nvl(mainList.getTitle().get(j)) ;
							insSurveyGroups[nCounter].mainImg = nvl(mainList.getMainImg().get(j)) ;
							insSurveyGroups[nCounter].listImg = nvl(mainList.getListImg().get(j)) ;
							insSurveyGroups[nCounter].chkFolder = checkDir(Conf.ROOT_PATH + nvl(mainList.getSurveySeq().get(j))); 	
							nCounter++ ;
						}
					}
			}
			
			// Copies the first nCounter filled slots so callers see no unfilled trailing objects.
			Conf.SurveyGroup[] groups = new Conf.SurveyGroup[nCounter] ;
			
			for (int j = 0; j < nCounter; j++) {
				 groups[j] = insSurveyGroups[j];
			}
			
			return groups;
		} else {
			
			// null signals a missing list file; callers that loop over the result must check for
			// it first.
			return null;
		}	
	}
	
	/**
	 * Survey XML 파일 파싱 (탭 종류별)
	 * @param tabType 탭 종류, 0이면 전체
	 * @return
	 */
	public static Conf.SurveyGroup[] getSurveyList(int tabType)
	{
		// The list is parsed lazily only once; later calls reuse the cached mainList until
		// getSurveyXMLFile replaces it.
		if(mainList==null) {
			File file = new File(Conf.ROOT_PATH + "survey_en.xml");
			mainList = getXMLMainList(file);
		}
		
		int nSurveySize = mainList.getSurveySeq().size();
		Conf.SurveyGroup[] insSurveyGroups = new Conf.SurveyGroup[nSurveySize] ;
		
		int nCounter = 0;
		for (int j = 0; j < nSurveySize; j++) {
				insSurveyGroups[j] = new Conf.SurveyGroup();

				// The language filter is always applied here, with no "Init" exception.
				if (Conf.LANGUAGE == nullToZero(mainList.getLanguage().get(j)))	 {
					// TAB_ALL keeps every tab. Otherwise the stored tab text must equal the
					// decimal form of tabType, so 2 matches "2" but not "02".
					if(tabType==Conf.TAB_ALL) {
						insSurveyGroups[nCounter].surveySeq = nvl(mainList.getSurveySeq().get(j)) ;
						insSurveyGroups[nCounter].surveyTitle = nvl(mainList.getTitle().get(j)) ;
						insSurveyGroups[nCounter].mainImg = nvl(mainList.getMainImg().get(j)) ;
						insSurveyGroups[nCounter].listImg = nvl(mainList.getListImg().get(j)) ;
						insSurveyGroups[nCounter].chkFolder = checkDir(Conf.ROOT_PATH + nvl(mainList.getSurveySeq().get(j))); 	
						insSurveyGroups[nCounter].tabType = nvl(mainList.getTabType().get(j));
						nCounter++ ;						
					} else{	
						if(nvl(mainList.getTabType().get(j)).equals(tabType+""))	 {
							insSurveyGroups[nCounter].surveySeq = nvl(mainList.getSurveySeq().get(j)) ;
							insSurveyGroups[nCounter].surveyTitle = nvl(mainList.getTitle().get(j)) ;
							insSurveyGroups[nCounter].mainImg = nvl(mainList.getMainImg().get(j)) ;
							insSurveyGroups[nCounter].listImg = nvl(mainList.getListImg().get(j)) ;
							insSurveyGroups[nCounter].chkFolder = checkDir(Conf.ROOT_PATH + nvl(mainList.getSurveySeq().get(j))); 	
							insSurveyGroups[nCounter].tabType = nvl(mainList.getTabType().get(j));
							nCounter++ ;	
						}
					}
				}
		}
		
		Conf.SurveyGroup[] groups = new Conf.SurveyGroup[nCounter] ;
		
		for (int j = 0; j < nCounter; j++) {
			 groups[j] = insSurveyGroups[j];
		}
		
		return groups;
			
	}
	/**
	 * 설문 파일이 모두 있는지 확인하고, 없으면 xml 파일을 삭제
	 * @param survey_seq
	 */	
	public static void checkXmlFiles(String survey_seq){

		// Stays true only while the prologue and every yes/no movie named in the survey exist
		// under the survey's files folder.
		boolean returnVal = true;
		String prologue ="";
		File file = new File(Conf.ROOT_PATH + survey_seq + "/"+ survey_seq + ".xml");
		if(file.exists()) {		
			Conf.Survey survey = getXMLSurvey(file);
			if(survey == null) {	// an unreadable survey file counts as incomplete
				file.delete();
				return;
			}
			
			// The movie counts are parsed with Integer.parseInt without a catch, so a non-numeric
			// count propagates NumberFormatException to the caller.
			String[] str_yesMovie = new String[Integer.parseInt(survey.getYmovieCnt())];
			String[] str_noMovie = new String[Integer.parseInt(survey.getNmovieCnt())];
			// Media paths are built as ROOT_PATH/seq/files/name.
			prologue = Conf.ROOT_PATH + survey_seq + "/files/" + survey.getPrologue();
			File prologue_file  = new File(prologue);
			if(!prologue_file.exists()) {
				returnVal = false;
			}
				
			// The first missing yes-movie ends the loop, since the outcome is already false.
			for(int i = 0; i < str_yesMovie.length; i++) {

				str_yesMovie[i]   = Conf.ROOT_PATH + survey_seq + "/files/" + survey.getYes_movies().get(i);	
				File yes_mov_file  = new File(str_yesMovie[i]);
				if(!yes_mov_file.exists()) {
					returnVal = false;
					break;
				}
			}
				
			for(int i = 0; i < str_noMovie.length; i++) {

				str_noMovie[i]   = Conf.ROOT_PATH + survey_seq + "/files/" + survey.getNo_movies().get(i);	
				File no_mov_file  = new File(str_noMovie[i]);
				if(!no_mov_file.exists()) {
					returnVal = false;
					break;
				}
			}
			
			// Only the survey XML is removed; the folder and any media already present stay on
			// disk.
			if(!returnVal) {
				file.delete();
			}
		}				
	}
	
	
	/**
	 * <p>Description: Survey Folder Delete</p>
	 * @param surveySeq  
	 */
	public static void deleteSurvey(String surveySeq){
		
		// Both the existence check and the containment check must pass before the whole survey
		// folder is removed through Util.DeleteDir.
		File file = new File(Conf.ROOT_PATH + surveySeq+ "/"+ surveySeq + ".xml");
		if(file.exists() && isInsideDir(Conf.ROOT_PATH, surveySeq + "/" + surveySeq + ".xml")) {
			Util.DeleteDir(Conf.ROOT_PATH + surveySeq);
			Log.i("Bible Survey", "deleteSurvey "+surveySeq);
		}				
	}
	
	/**
	 * <p>지정된 Religion type 문자열을 배열로 반환</p>
	 * @param langType 언어 (1이면 한국어) 
	 */	
	public static String[] getReligion(int langType)
	{
		String[] ret;
		
		// Any value other than Conf.OTHER_LANGUAGE_KOR selects the English array. The Conf array
		// itself is returned, so a change made by a caller is visible everywhere.
		if(langType == Conf.OTHER_LANGUAGE_KOR){
			ret = Conf.arrReligionType;
		} else {
			ret = Conf.arrReligionTypeEn;
		}
		
		return ret;
	}
	
	/**
	 * <p>지정된 Age type 문자열을 배열로 반환</p>
	 * @param langType 언어 (1이면 한국어) 
	 */	
	public static String[] getAge(int langType)
	{
		String[] ret;
		
		// The same language rule as getReligion, applied to the age arrays.
		if(langType == Conf.OTHER_LANGUAGE_KOR){
			ret = Conf.arrAgeType;
		} else {
			ret = Conf.arrAgeTypeEn;
		}
		
		return ret;
	}
	
	/**
	 * <p>Description: 동영상 버전을 확인</p>
	 * @param  video_num, video_ver, video_lang 
	 */
	public static boolean checkVideoVersion(int video_num, String video_ver, int video_lang){
		
		// Needs openDB first, since the stored version comes from videoDBAdapter.
		boolean returnVal=true;
		
		String current_ver = getAppVideoVersion(video_num,video_lang);

		// With nothing stored and a non-empty version given, the version is recorded and accepted.
		// Otherwise the two must be equal: stored "3" against given "4" returns false and leaves
		// the stored value alone, while empty against empty counts as a match.
		if (!video_ver.equals("") && current_ver.equals("")){
			updateAppVideoDB(video_num,video_ver,video_lang);
			current_ver=video_ver;
		} else if (!current_ver.equals(video_ver))  {
			returnVal = false;
		}
		
		Log.i("survey", "current_ver :"+current_ver+" video_ver :"+video_ver);
		return returnVal;
	}
	
	/**
	 * <p>Description: 동영상 버전을 업데이트</p>
	 * @param  video_num, video_ver, video_lang 
	 */
	public static void updateAppVideoDB(int video_num, String video_ver, int video_lang)
	{
		// Inserts when no row exists, even with an empty version; an existing row is updated only
		// with a non-empty version.
		Cursor result = videoDBAdapter.fetchTable(video_num,video_lang);
		
		if(result.getCount() == 0)
		{
			videoDBAdapter.insertTable(video_num, video_ver,video_lang);
		}
		else
		{
			if(!video_ver.equals("")) {
				videoDBAdapter.updateTable(video_num,video_ver,video_lang);
			}
		}
		result.close();
	}
	
	/**
	 * <p>Description: Video Seq에 따른 버전을 반환</p>
	 * @param  video_num, video_lang
	 */
	public static String getAppVideoVersion(int video_num,int video_lang){
		String videoVer = "";

		Cursor result = videoDBAdapter.fetchTable(video_num,video_lang);
		
		// Reads columns 0 to 2 of the row at the cursor's current position, and only column 1 is
		// returned. No row gives "".
		if(result != null && result.getCount() > 0)
		{
			String[] returnVal = new String[3];

			returnVal[0] = nvl(result.getString(0)); //video_num
			returnVal[1] = nvl(result.getString(1)); //video_ver
			returnVal[2] = nvl(result.getString(2)); //video_lang
			videoVer = returnVal[1];
		}
		result.close();
		
		return videoVer;
	}
	
	/**
	 * <p>passwordDBAdapter Update</p>
	 * @param context 
	 * @param pass_seq
	 * @param password
	 */
	public static void updatePasswordDB(Context context, int pass_seq, String password)
	{
		// Each call opens and closes its own adapter; an empty password leaves the stored value
		// unchanged.
		PassDBAdapter passDBAdapter = new PassDBAdapter(context);
		passDBAdapter.open();

		if(!password.equals("")) {
			passDBAdapter.updateTable(pass_seq, password);
		}
		passDBAdapter.close();
	}
	
	/**
	 * <p>Description: Selected Password</p>
	 * @return returnVal[0] = 패스워드 표시자, returnVal[1] = 패스워드 
	 */
	public static String[] getPasswordDB(Context context){
		// Returns two elements: index 0 is the indicator column and index 1 the password.
		String[] returnVal = new String[2];
		
		PassDBAdapter passDBAdapter = new PassDBAdapter(context);
		passDBAdapter.open();
		
		Cursor result = passDBAdapter.fetchAllTable();
		// On an empty table, a default row is inserted and the same default values are returned
		// without reading them back.
		if(result.getCount() == 0 )
		{
			Log.i("### Mobile Survey", "Password Initialize");
			passDBAdapter.insertTable("<DEFAULT_PASSWORD>");
			returnVal[0]="1";
			returnVal[1]="<DEFAULT_PASSWORD>";
		}
		else
		{
			if(result != null)
			{
				result.moveToFirst();
				if(!result.isAfterLast())
				{
					returnVal[0] = nvl(result.getString(0));
					returnVal[1] = nvl(result.getString(1));
					
					// An empty indicator on the first row triggers another default insert, and the
					// default values are returned for this call.
					if(returnVal[0].equals("")){
						passDBAdapter.insertTable("<DEFAULT_PASSWORD>");
						returnVal[0]="1";
						returnVal[1]="<DEFAULT_PASSWORD>";
					}
					result.moveToNext();
				}
			}
		}
		result.close();
		passDBAdapter.close();
		return returnVal;
	}
	
	/**
	 * <p>versionDBAdapter Update</p>
	 * @param context 
	 * @param ver_type
	 * @param ver_val
	 */
	public static void updateVersionDB(Context context, String ver_type, String ver_val)
	{
		VersionDBAdapter versionDBAdapter = new VersionDBAdapter(context);
		versionDBAdapter.open();

		if(!ver_val.equals("")) {
			// getVersionDB가 복호화하므로 같은 키로 암호화하여 저장
			ver_val = new Encrypt().Encrypt(ver_val, 19251948);
			// Lookup is by ver_type, so each type keeps a single row that is inserted once and
			// updated afterwards.
			Cursor result = versionDBAdapter.fetchTable(ver_type);
			if(result.getCount() == 0)
			{
				versionDBAdapter.insertTable(ver_type, ver_val);
			}
			else
			{
				versionDBAdapter.updateTable(ver_type, ver_val);
			}
			result.close();
		}
		versionDBAdapter.close();
	}
	
	/**
	 * <p>Description: 지정된 버전 타입의 복호화된 버전을 반환</p>
	 * @param context
	 * @param ver_type
	 * @return 버전 문자열
	 */
	public static String getVersionDB(Context context, String ver_type){
		String returnVal = "";

		Encrypt enc = new Encrypt();	

		VersionDBAdapter versionDBAdapter = new VersionDBAdapter(context);
		versionDBAdapter.open();
		
		Cursor result = versionDBAdapter.fetchTable(ver_type);
		
		if(result != null)
		{
			result.moveToFirst();
			if(!result.isAfterLast())
			{
				// Column 1 holds the encrypted text. It is turned into bytes in the default
				// charset and decrypted with the same integer key that updateVersionDB uses; with
				// no row the result stays "".
				returnVal = enc.Decrypt(nvl(result.getString(1)).getBytes(), 19251948);
				result.moveToNext();
			}
		}
		result.close();
		versionDBAdapter.close();
		return returnVal;
		
	}
	
	/**
	 * <p>LanguageselectedAdapter Update</p>
	 * @param context
	 * @param selected 선택된 언어
	 */
	public static void updateLanguageDB(Context context,int selected)
	{
		LanguageDBAdapter languageDBAdapter = new LanguageDBAdapter(context);
		languageDBAdapter.open();
		// The int is autoboxed, and an Integer's text is never empty, so the branch below always
		// runs.
		String selectedTxt = nvl(selected);
		
		if(!selectedTxt.equals("")) {
			Cursor result = languageDBAdapter.fetchAllTable();
			// The table keeps one row: it is inserted on first use and updated afterwards.
			if(result.getCount() == 0)
			{
				languageDBAdapter.insertTable(selectedTxt);
			}
			else
			{
				languageDBAdapter.updateTable(selectedTxt);
			}
			result.close();
		}
		languageDBAdapter.close();
	}
	
	/**
	 * <p>Description: Selected Language </p>
	 * @return 선택된 언어, 없으면 0 
	 */
	public static int getLanguageDB(Context context){
		// Defaults to "0" when there is no row or the stored text is empty. Stored text that is
		// not a number would throw at the final nullToZero.
		String returnVal = "0";
		
		LanguageDBAdapter languageDBAdapter = new LanguageDBAdapter(context);
		languageDBAdapter.open();
		
		Cursor result = languageDBAdapter.fetchAllTable();
		if(result != null)
		{
			result.moveToFirst();
			if(!result.isAfterLast())
			{
				returnVal = nvl(result.getString(0));
				
				result.moveToNext();
			}
		}
		if(returnVal.equals("")) {
			returnVal = "0";
		}
		result.close();

		languageDBAdapter.close();
		return nullToZero(returnVal);
	}

	/**
	 * <p>Description: SurveyGroups Get</p>
	 * @return SurveyGroups 객체
	 */
	public static Conf.SurveyGroup[] getSurveyGroups() {
		// Returns the shared array itself, not a copy.
		return SurveyGroups;
	}

	/**
	 * <p>Description: SurveyGroups set</p> 
	 */
	public static void setSurveyGroups(Conf.SurveyGroup[] surveyGroups) {
		// Keeps the caller's array reference directly, so later changes to that array show through
		// getSurveyGroups.
		SurveyGroups = surveyGroups;
	}

	public static String getSurveyGroupTitle(String surveySeq){
		String returnVal = "";
		
		Conf.SurveyGroup[] list = getSurveyGroups();
		// SurveyGroups must already be set, since a null array throws here. The first matching
		// sequence wins, and no match returns "".
		for (int i = 0; i < list.length; i++) {
			if(list[i].surveySeq.equals(surveySeq)){
				returnVal = list[i].surveyTitle;
				break;
			}
		}
		
		return returnVal;
	}

	/**
	 * Package-private and null until openDB runs; every video-version method dereferences it.
	 */
	static VideoDBAdapter videoDBAdapter;
	
	/**
	 * <p>Description: Video DB Open</p>
	 */
	public static void openDB()
	{
		// Each call replaces the reference with a newly opened adapter; any earlier adapter is not
		// closed here.
		videoDBAdapter = new VideoDBAdapter();
		videoDBAdapter.open();
	}
	
	/**
	 * <p>Description: Video DB Close</p>
	 */
	public static void closeDB()
	{
		// Must follow openDB, because the field is null before the first open.
		videoDBAdapter.close();
	}	
}
