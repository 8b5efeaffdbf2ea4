/*
 * Holds the app's shared configuration as static state: server address constants, code tables for
 * languages, videos, tabs and socket states, option arrays for pickers, and storage paths.
 * setSdPath must run with a Context before ROOT_PATH, FILES_PATH, APPS_PATH or DATA_VER_FILE are
 * read, because they stay empty strings until it picks external or internal storage. getIntroVideo
 * and getPassoverVideo turn an OTHER_LANGUAGE_ code into a fixed file path under
 * /mnt/sdcard/data/ministry/. The nested classes are plain holders that only store and return
 * values.
 */
package mobile.survey.en;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class Conf
{

	/**
	 * As a static final boolean with a constant initializer, this is a compile-time constant that
	 * Java inlines into every class reading it, so changing it needs those classes recompiled, and
	 * blocks guarded by it are dropped from the bytecode while it is false.
	 */
	public static final boolean DEBUG_SET			= false;	// 디버그 모드


	public static final String 		APPDATA_PATH		= "http://android1.ministry.example/mobilesurvey/";

	/**
	 * Built once at class initialization by appending to APPDATA_PATH; both end in a slash, so
	 * callers append file names directly without a separator.
	 */
	public static final String 		APPVIDEO_PATH		= APPDATA_PATH + "appvideos/";
	public static final String 		CHURCHVIDEO_IP		= "http://vodm.ministry.example/";
	/**
	 * Unlike APPDATA_PATH, these two values carry no scheme and no trailing slash, so code that
	 * uses them must add both itself.
	 */
	public static final String 		DATA_SERVER_IP		= "android1.ministry.example/mobilesurvey";
	public static final String 		LOGIN_SERVER_IP		= "www.ministry.example/apps";

	public static final String 		XML_VER_FILE		= "survey_en.xml";
	public static final String 		APP_FILE_NAME		= "mobile_survey_en.apk";

    public static final String 		LOGIN_CHECK_PAGE 	= "https://loginm.ministry.example/MOBILE_APP/Android/sign/sign_check_for_login_V3.jsp";

	public static final int ENCKEY					= 0; // 암호화 키

	public static final String VERSION_TYPE_DATA	= "DATA";
	public static final String VERSION_TYPE_APPL	= "APPL";
	public static final String VERSION_TYPE_LOGIN	= "LOGIN";

	/**
	 * The numeric order of the socket states differs from the order they are declared in
	 * (SOCKET_SET is 1, SOCKET_CONNECTED is 2), so compare them by equality rather than by
	 * assuming the declaration order.
	 */
	public static final int NOT_CONNECT = 0; // 비연결
	public static final int SOCKET_CONNECTED = 2; // 소켓연결됨
	public static final int SOCKET_SET = 1; // 소켓셋팅됨
	public static final int SOCKET_WRITE = 3; // 소켓 송신
	public static final int SOCKET_READ = 4; // 소켓수신
	public static final int SOCKET_WAIT = 5; // 대기

	public static final String INIT_PASSWORD = "INIT_PASSWORD_PLACEHOLDER"; // 초기비번

	/**
	 * Video kind codes run contiguously from 0 to 6.
	 */
	public static final int VIDEO_INTRO = 0; // 비디오종류
	public static final int VIDEO_PASSOVER = 1;
	public static final int VIDEO_DISASTERS = 2;
	public static final int VIDEO_ELOHIM = 3;
	public static final int VIDEO_BIBLE = 4;
	public static final int VIDEO_AUTH = 5;
	public static final int VIDEO_FIX = 6;

	/**
	 * This field has no initializer, so it is null until some code assigns an array; reading an
	 * element before that throws NullPointerException.
	 */
	public static String[] VIDEO_VER;

	/**
	 * The tab codes are not contiguous: they run 0 to 4 and then jump to 9 for TAB_ETC, so they
	 * cannot serve directly as indexes into a five-element array.
	 */
	public static final int TAB_ALL = 0; // 탭종류
	public static final int TAB_ELOHIM = 1;
	public static final int TAB_PASSOVER = 2;
	public static final int TAB_RULE = 3;
	public static final int TAB_INTRO = 4; // 소개영상
	public static final int TAB_ETC = 9;

	/**
	 * Language codes run contiguously from 1 to 35, starting at 1 rather than 0; getIntroVideo and
	 * getPassoverVideo switch on these values.
	 */
	public static final int OTHER_LANGUAGE_KOR 	= 1;	// 한국어
	public static final int OTHER_LANGUAGE_ENG 	= 2;     // 영어
	public static final int OTHER_LANGUAGE_MN 	= 3;	// 몬골어
	public static final int OTHER_LANGUAGE_ES 	= 4;	// 스페인어
	public static final int OTHER_LANGUAGE_TW 	= 5;	// 태국어
	public static final int OTHER_LANGUAGE_JP 	= 6;	// 일본어
	public static final int OTHER_LANGUAGE_CN1 	= 7;	// 중국어(간체)
	public static final int OTHER_LANGUAGE_CN2 	= 8;	// 중국어(번체)
	public static final int OTHER_LANGUAGE_VN 	= 9;	// 베트남어
	public static final int OTHER_LANGUAGE_KH 	= 10;	// 캄보디아어
	public static final int OTHER_LANGUAGE_RU 	= 11;	// 러시아어
	public static final int OTHER_LANGUAGE_IBN 	= 12;	// 인도네시아어
	public static final int OTHER_LANGUAGE_PH 	= 13;	// 필리핀어
	public static final int OTHER_LANGUAGE_FR 	= 14;	// 프랑스어
	public static final int OTHER_LANGUAGE_ID 	= 15;	// 인도어(인도)
	public static final int OTHER_LANGUAGE_NP 	= 16;	// 인도어(네팔)
	public static final int OTHER_LANGUAGE_IN 	= 17;	// 인도어(인도)
	public static final int OTHER_LANGUAGE_DE 	= 18;	// 독일어
	public static final int OTHER_LANGUAGE_NL 	= 19;	// 네델란드어
	public static final int OTHER_LANGUAGE_PT 	= 20;	// 포르투갈어
	public static final int OTHER_LANGUAGE_BG 	= 21;	// 불가리아어
	public static final int OTHER_LANGUAGE_TUR 	= 22;	// 터키어
	public static final int OTHER_LANGUAGE_GRE 	= 23;	// 그리스어
	public static final int OTHER_LANGUAGE_ITA 	= 24;  // 이탈리아어
	public static final int OTHER_LANGUAGE_ALB 	= 25;  // 알바니아어
	public static final int OTHER_LANGUAGE_HUN 	= 26;  // 헝가리아어
	public static final int OTHER_LANGUAGE_UKR 	= 27;  // 우크라이나어
	public static final int OTHER_LANGUAGE_ARM 	= 28;  // 아르메니아어
	public static final int OTHER_LANGUAGE_SWE 	= 29;  // 스웨덴어
	public static final int OTHER_LANGUAGE_LAT 	= 30;  // 라트비아어
	public static final int OTHER_LANGUAGE_NOR 	= 31;  // 노르웨이어
	public static final int OTHER_LANGUAGE_DAN 	= 32;  // 데니시어(덴마크)
	public static final int OTHER_LANGUAGE_ROM 	= 33;  // 루마니아어
	public static final int OTHER_LANGUAGE_POL 	= 34;  // 폴리시어(폴란드)
	public static final int OTHER_LANGUAGE_FIN 	= 35;	// 핀란드어

	/**
	 * Both religion arrays hold the same eight entries in the same order, with a "==" placeholder
	 * at index 0, so one selected index reads the matching label from either the mixed-language or
	 * the English-only array.
	 */
	public static final String[] arrReligionType = {"==", "Christianity(기독교)", "Catholic(천주교)"
			, "Buddhism(불교)", "Seventh Day Adventist Church(안식교)", "Jehovah's Witnesses(여호와의 증인)", "Islam(이슬람교)", "Etc(기타)"};

	public static final String[] arrReligionTypeEn = {"==", "Christianity", "Catholic"
			, "Buddhism", "Seventh Day Adventist Church", "Jehovah's Witnesses", "Islam", "Etc"};

	/**
	 * As with the religion arrays, both age arrays have eight entries aligned by index, with "=="
	 * at index 0 and "10대" / "10s" at index 1.
	 */
	public static final String[] arrAgeType = {"==", "10대", "20대", "30대", "40대", "50대", "60대", "70대"};
	public static final String[] arrAgeTypeEn = {"==", "10s", "20s", "30s", "40s", "50s", "60s", "70s"};

	/**
	 * Thirteen entries: "==" at index 0, domains at 1 to 11, and "self insert" as the last entry
	 * at index 12.
	 */
	public static final String[] arrEmailType = {"==", "naver.com", "nate.com", "yahoo.com", "yahoo.co.kr", "gmail.com"
			, "paran.com", "hanmail.net", "hotmail.com", "chol.com", "korea.com", "empal.com", "self insert"};

	/**
	 * These four storage paths stay empty until setSdPath fills them; SD_PATH can also be replaced
	 * by setSD_PATH.
	 */
	public static String SD_PATH = "";
	public static String ROOT_PATH = "";
	public static String FILES_PATH = "";
	public static String APPS_PATH = "";

	public static String CURR_VER = "2015070101"; // 최신설문 버전

	public static String APPL_VER = "";
	public static String DATA_VER = "";

	public static String DATA_VER_FILE = "";

	/**
	 * Defaults to 2, the same value as OTHER_LANGUAGE_ENG, but it is a separate field, so
	 * assigning one does not change the other.
	 */
	public static int  LANGUAGE = 2;     					// 언어구분
	public static int  OTHER_LANGUAGE = OTHER_LANGUAGE_ENG;	// MobileVideo 다국어용 언어 코드

	/**
	 * The intro arrays below are concatenated once, when the class initializes, so assigning a new
	 * value here later does not change the paths they already hold.
	 */
	public static String   introVideoPath = "/mnt/sdcard/data/ministry/intro/";
	/**
	 * Each intro array holds six paths; index 0 to 5 maps to file number 01 to 06, for example
	 * index 0 here is introVideoPath + "intro_kor01.mp4".
	 */
	public static String[] korea_introVideo = {introVideoPath + "intro_kor01.mp4"
			, introVideoPath + "intro_kor02.mp4", introVideoPath + "intro_kor03.mp4", introVideoPath + "intro_kor04.mp4"
			, introVideoPath + "intro_kor05.mp4", introVideoPath + "intro_kor06.mp4"};
	public static String[] english_introVideo = {introVideoPath + "intro_eng01.mp4"
			, introVideoPath + "intro_eng02.mp4", introVideoPath + "intro_eng03.mp4", introVideoPath + "intro_eng04.mp4"
			, introVideoPath + "intro_eng05.mp4", introVideoPath + "intro_eng06.mp4"};
	public static String[] es_introVideo = {introVideoPath + "intro_spa01.mp4"
			, introVideoPath + "intro_spa02.mp4", introVideoPath + "intro_spa03.mp4", introVideoPath + "intro_spa04.mp4"
			, introVideoPath + "intro_spa05.mp4", introVideoPath + "intro_spa06.mp4"};
	public static String[] mn_introVideo = {introVideoPath + "intro_mon01.mp4"
			, introVideoPath + "intro_mon02.mp4", introVideoPath + "intro_mon03.mp4", introVideoPath + "intro_mon04.mp4"
			, introVideoPath + "intro_mon05.mp4", introVideoPath + "intro_mon06.mp4"};
	public static String[] chi_introVideo = {introVideoPath + "intro_chi01.mp4"
			, introVideoPath + "intro_chi02.mp4", introVideoPath + "intro_chi03.mp4", introVideoPath + "intro_chi04.mp4"
			, introVideoPath + "intro_chi05.mp4", introVideoPath + "intro_chi06.mp4"};
	public static String[] jap_introVideo = {introVideoPath + "intro_jap01.mp4"
			, introVideoPath + "intro_jap02.mp4", introVideoPath + "intro_jap03.mp4", introVideoPath + "intro_jap04.mp4"
			, introVideoPath + "intro_jap05.mp4", introVideoPath + "intro_jap06.mp4"};
	public static String[] ger_introVideo = {introVideoPath + "intro_ger01.mp4"
			, introVideoPath + "intro_ger02.mp4", introVideoPath + "intro_ger03.mp4", introVideoPath + "intro_ger04.mp4"
			, introVideoPath + "intro_ger05.mp4", introVideoPath + "intro_ger06.mp4"};
	public static String[] hin_introVideo = {introVideoPath + "intro_hin01.mp4"
			, introVideoPath + "intro_hin02.mp4", introVideoPath + "intro_hin03.mp4", introVideoPath + "intro_hin04.mp4"
			, introVideoPath + "intro_hin05.mp4", introVideoPath + "intro_hin06.mp4"};
	public static String[] fre_introVideo = {introVideoPath + "intro_fre01.mp4"
			, introVideoPath + "intro_fre02.mp4", introVideoPath + "intro_fre03.mp4", introVideoPath + "intro_fre04.mp4"
			, introVideoPath + "intro_fre05.mp4", introVideoPath + "intro_fre06.mp4"};
	public static String[] rus_introVideo = {introVideoPath + "intro_rus01.mp4"
			, introVideoPath + "intro_rus02.mp4", introVideoPath + "intro_rus03.mp4", introVideoPath + "intro_rus04.mp4"
			, introVideoPath + "intro_rus05.mp4", introVideoPath + "intro_rus06.mp4"};
	public static String[] vie_introVideo = {introVideoPath + "intro_vie01.mp4"
			, introVideoPath + "intro_vie02.mp4", introVideoPath + "intro_vie03.mp4", introVideoPath + "intro_vie04.mp4"
			, introVideoPath + "intro_vie05.mp4", introVideoPath + "intro_vie06.mp4"};
	public static String[] por_introVideo = {introVideoPath + "intro_por01.mp4"
			, introVideoPath + "intro_por02.mp4", introVideoPath + "intro_por03.mp4", introVideoPath + "intro_por04.mp4"
			, introVideoPath + "intro_por05.mp4", introVideoPath + "intro_por06.mp4"};
	public static String[] dut_introVideo = {introVideoPath + "intro_dut01.mp4"
			, introVideoPath + "intro_dut02.mp4", introVideoPath + "intro_dut03.mp4", introVideoPath + "intro_dut04.mp4"
			, introVideoPath + "intro_dut05.mp4", introVideoPath + "intro_dut06.mp4"};
	public static String[] bul_introVideo = {introVideoPath + "intro_bul01.mp4"
			, introVideoPath + "intro_bul02.mp4", introVideoPath + "intro_bul03.mp4", introVideoPath + "intro_bul04.mp4"
			, introVideoPath + "intro_bul05.mp4", introVideoPath + "intro_bul06.mp4"};
	public static String[] tur_introVideo = {introVideoPath + "intro_tur01.mp4"
			, introVideoPath + "intro_tur02.mp4", introVideoPath + "intro_tur03.mp4", introVideoPath + "intro_tur04.mp4"
			, introVideoPath + "intro_tur05.mp4", introVideoPath + "intro_tur06.mp4"};
	public static String[] ita_introVideo = {introVideoPath + "intro_ita01.mp4"
			, introVideoPath + "intro_ita02.mp4", introVideoPath + "intro_ita03.mp4", introVideoPath + "intro_ita04.mp4"
			, introVideoPath + "intro_ita05.mp4", introVideoPath + "intro_ita06.mp4"};
	public static String[] alb_introVideo = {introVideoPath + "intro_alb01.mp4"
			, introVideoPath + "intro_alb02.mp4", introVideoPath + "intro_alb03.mp4", introVideoPath + "intro_alb04.mp4"
			, introVideoPath + "intro_alb05.mp4", introVideoPath + "intro_alb06.mp4"};
	public static String[] hun_introVideo = {introVideoPath + "intro_hun01.mp4"
			, introVideoPath + "intro_hun02.mp4", introVideoPath + "intro_hun03.mp4", introVideoPath + "intro_hun04.mp4"
			, introVideoPath + "intro_hun05.mp4", introVideoPath + "intro_hun06.mp4"};
	public static String[] ukr_introVideo = {introVideoPath + "intro_ukr01.mp4"
			, introVideoPath + "intro_ukr02.mp4", introVideoPath + "intro_ukr03.mp4", introVideoPath + "intro_ukr04.mp4"
			, introVideoPath + "intro_ukr05.mp4", introVideoPath + "intro_ukr06.mp4"};
	public static String[] arm_introVideo = {introVideoPath + "intro_arm01.mp4"
			, introVideoPath + "intro_arm02.mp4", introVideoPath + "intro_arm03.mp4", introVideoPath + "intro_arm04.mp4"
			, introVideoPath + "intro_arm05.mp4", introVideoPath + "intro_arm06.mp4"};
	public static String[] swe_introVideo = {introVideoPath + "intro_swe01.mp4"
			, introVideoPath + "intro_swe02.mp4", introVideoPath + "intro_swe03.mp4", introVideoPath + "intro_swe04.mp4"
			, introVideoPath + "intro_swe05.mp4", introVideoPath + "intro_swe06.mp4"};
	public static String[] lat_introVideo = {introVideoPath + "intro_lat01.mp4"
			, introVideoPath + "intro_lat02.mp4", introVideoPath + "intro_lat03.mp4", introVideoPath + "intro_lat04.mp4"
			, introVideoPath + "intro_lat05.mp4", introVideoPath + "intro_lat06.mp4"};
	public static String[] nor_introVideo = {introVideoPath + "intro_nor01.mp4"
			, introVideoPath + "intro_nor02.mp4", introVideoPath + "intro_nor03.mp4", introVideoPath + "intro_nor04.mp4"
			, introVideoPath + "intro_nor05.mp4", introVideoPath + "intro_nor06.mp4"};
	public static String[] dan_introVideo = {introVideoPath + "intro_dan01.mp4"
			, introVideoPath + "intro_dan02.mp4", introVideoPath + "intro_dan03.mp4", introVideoPath + "intro_dan04.mp4"
			, introVideoPath + "intro_dan05.mp4", introVideoPath + "intro_dan06.mp4"};
	public static String[] rom_introVideo = {introVideoPath + "intro_rom01.mp4"
			, introVideoPath + "intro_rom02.mp4", introVideoPath + "intro_rom03.mp4", introVideoPath + "intro_rom04.mp4"
			, introVideoPath + "intro_rom05.mp4", introVideoPath + "intro_rom06.mp4"};
	public static String[] pol_introVideo = {introVideoPath + "intro_pol01.mp4"
			, introVideoPath + "intro_pol02.mp4", introVideoPath + "intro_pol03.mp4", introVideoPath + "intro_pol04.mp4"
			, introVideoPath + "intro_pol05.mp4", introVideoPath + "intro_pol06.mp4"};
	public static String[] fin_introVideo = {introVideoPath + "intro_fin01.mp4"
			, introVideoPath + "intro_fin02.mp4", introVideoPath + "intro_fin03.mp4", introVideoPath + "intro_fin04.mp4"
			, introVideoPath + "intro_fin05.mp4", introVideoPath + "intro_fin06.mp4"};

	/**
	 * getPassoverVideo reads this field on every call, so, unlike the intro arrays, a new value
	 * assigned here takes effect on the next lookup.
	 */
	public static String passoverVideoPath = "/mnt/sdcard/data/ministry/passover/";

	/**
	 * MP4 Video 파일 명 가져오기
	 * @param languageCode		언어코드
	 * return String				파일명
	 */
	public static String getIntroVideo(int languageCode, int videoNum ) {

		// The fallback for unmatched codes is a fresh array the size of the others (six), filled
		// with nulls.
		String[] introVideo = new String[mn_introVideo.length];
		// Overwritten by the array lookup below, so this empty default is never returned.
		String returnVal 	= "";

		// Codes are the OTHER_LANGUAGE_ values. TW, CN2, KH, IBN, PH, ID, NP and GRE have no case
		// here and fall to the default.
		switch ( languageCode ) {

			case Conf.OTHER_LANGUAGE_KOR :		introVideo = korea_introVideo;		break;
			case Conf.OTHER_LANGUAGE_ENG :		introVideo = english_introVideo;	break;
			case Conf.OTHER_LANGUAGE_MN :		introVideo = mn_introVideo;			break;
			case Conf.OTHER_LANGUAGE_ES :		introVideo = es_introVideo;			break;
			case Conf.OTHER_LANGUAGE_CN1 :		introVideo = chi_introVideo;		break;
			case Conf.OTHER_LANGUAGE_JP :		introVideo = jap_introVideo;		break;
			case Conf.OTHER_LANGUAGE_DE :		introVideo = ger_introVideo;		break;
			case Conf.OTHER_LANGUAGE_IN :		introVideo = hin_introVideo;		break;
			case Conf.OTHER_LANGUAGE_FR :		introVideo = fre_introVideo;		break;
			case Conf.OTHER_LANGUAGE_PT :		introVideo = por_introVideo;		break;
			case Conf.OTHER_LANGUAGE_RU :		introVideo = rus_introVideo;		break;
			case Conf.OTHER_LANGUAGE_VN :		introVideo = vie_introVideo;		break;
			case Conf.OTHER_LANGUAGE_NL : 		introVideo = dut_introVideo; 		break;		// 네덜란드어
			case Conf.OTHER_LANGUAGE_BG : 		introVideo = bul_introVideo; 		break;		// 불가리아어
			case Conf.OTHER_LANGUAGE_TUR : 		introVideo = tur_introVideo; 		break;		// 터키어
			case Conf.OTHER_LANGUAGE_ITA : 		introVideo = ita_introVideo; 		break;  	// 이탈리아어
			case Conf.OTHER_LANGUAGE_ALB : 		introVideo = alb_introVideo; 		break;  	// 알바니아어
			case Conf.OTHER_LANGUAGE_HUN : 		introVideo = hun_introVideo; 		break;		// 헝가리아어
			case Conf.OTHER_LANGUAGE_UKR : 		introVideo = ukr_introVideo; 		break;		// 우크라이나어
			case Conf.OTHER_LANGUAGE_ARM : 		introVideo = arm_introVideo; 		break;		// 아르메니아어
			case Conf.OTHER_LANGUAGE_SWE : 		introVideo = swe_introVideo; 		break;		// 스웨덴어
			case Conf.OTHER_LANGUAGE_LAT : 		introVideo = lat_introVideo; 		break;		// 라트비아어
			case Conf.OTHER_LANGUAGE_NOR : 		introVideo = nor_introVideo; 		break;		// 노르웨이어
			case Conf.OTHER_LANGUAGE_DAN : 		introVideo = dan_introVideo; 		break;		// 데니시어(덴마크)
			case Conf.OTHER_LANGUAGE_ROM : 		introVideo = rom_introVideo; 		break;		// 루마니아어
			case Conf.OTHER_LANGUAGE_POL : 		introVideo = pol_introVideo; 		break;		// 폴란드어
			case Conf.OTHER_LANGUAGE_FIN : 		introVideo = fin_introVideo; 		break;		// 핀란드어

			default :							break;
		}

		// Indexes the chosen array with no bounds check: videoNum must be 0 to 5 or an
		// ArrayIndexOutOfBoundsException is thrown. For example, code 18 (OTHER_LANGUAGE_DE) with
		// videoNum 2 gives introVideoPath + "intro_ger03.mp4". An unmatched code such as 23 gives
		// null from the fallback array.
		returnVal = introVideo[videoNum];

		return returnVal;
	}

	/**
	 * MP4 Video 파일 명 가져오기
	 * @param languageCode		언어코드
	 * return String				파일명
	 */
	public static String getPassoverVideo(int languageCode) {

		String returnVal 	= "";

		// Only twelve language codes have a passover file. Every other code leaves returnVal at
		// "", so callers get an empty string, not null, unlike getIntroVideo. For example, code 7
		// (OTHER_LANGUAGE_CN1) yields passoverVideoPath + "passover_chis.mp4".
		switch ( languageCode ) {
			case Conf.OTHER_LANGUAGE_KOR :	returnVal = passoverVideoPath + "passover_kor.mp4";		break;
			case Conf.OTHER_LANGUAGE_ENG :	returnVal = passoverVideoPath + "passover_eng.mp4";		break;
			case Conf.OTHER_LANGUAGE_ES :	returnVal = passoverVideoPath + "passover_spa.mp4";		break;
			case Conf.OTHER_LANGUAGE_TW :	returnVal = passoverVideoPath + "passover_tha.mp4";		break;
			case Conf.OTHER_LANGUAGE_JP :	returnVal = passoverVideoPath + "passover_jap.mp4";		break;
			case Conf.OTHER_LANGUAGE_CN1 :	returnVal = passoverVideoPath + "passover_chis.mp4";	break;
			case Conf.OTHER_LANGUAGE_VN :	returnVal = passoverVideoPath + "passover_vie.mp4";		break;
			case Conf.OTHER_LANGUAGE_ID :	returnVal = passoverVideoPath + "passover_ind.mp4";		break;
			case Conf.OTHER_LANGUAGE_NP :	returnVal = passoverVideoPath + "passover_nep.mp4";		break;
			case Conf.OTHER_LANGUAGE_IN :	returnVal = passoverVideoPath + "passover_hin.mp4";		break;
			case Conf.OTHER_LANGUAGE_DE :	returnVal = passoverVideoPath + "passover_ger.mp4";		break;
			case Conf.OTHER_LANGUAGE_PT :	returnVal = passoverVideoPath + "passover_por.mp4";		break;
			default : break;
		}

		return returnVal;
	}

	/**
	 * Selects the storage root by checking whether surveyDB.db already exists under the directory
	 * returned by Util.getMicroSDCardDirectory, then derives every other path from that root. Call
	 * it before reading ROOT_PATH, FILES_PATH, APPS_PATH or DATA_VER_FILE.
	 */
	public static void setSdPath( Context con ) {

		String dbFilePath = Util.getMicroSDCardDirectory( con ) + "/biblesurvey/files/surveyDB.db";
		File dbFile = new File( dbFilePath );

		// File.isFile is false both when the file is missing and when the path names a directory,
		// and either case selects Environment.getExternalStorageDirectory.
		if ( dbFile.isFile() )
			SD_PATH = Util.getMicroSDCardDirectory( con ); // 외장 SD
		else
			SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath(); // 내장 SD

		// All derived paths are rebuilt from SD_PATH here, so they stay consistent only as long as
		// setSdPath is the call that last changed SD_PATH.
		ROOT_PATH = SD_PATH + "/biblesurvey/";
		FILES_PATH = SD_PATH + "/biblesurvey/files/";
		APPS_PATH = SD_PATH + "/biblesurvey/appvideos/";

		DATA_VER_FILE = SD_PATH + "/biblesurvey/files/dataversion.inf";
	}

	/**
	 * Replaces only SD_PATH. ROOT_PATH, FILES_PATH, APPS_PATH and DATA_VER_FILE keep their earlier
	 * values until setSdPath runs again.
	 */
	public static void setSD_PATH(String sD_PATH) {
		SD_PATH = sD_PATH;
	}

	public static String getSD_PATH() {
		return SD_PATH;
	}

	/********************************
	 * 앱버전 가져오기
	 ********************************/
	public static String getVersionName( Context con ) {

		// Returns the versionName from this package's PackageInfo (flags 0, so no extra info is
		// requested). If PackageManager throws NameNotFoundException, the error is logged and null
		// is returned, so callers must handle null.
		String strVersionName = null;
		try {
			PackageManager pm = con.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(con.getPackageName(), 0);
			strVersionName = pi.versionName;
		} catch(PackageManager.NameNotFoundException e) {
			Log.e("### Conf ###", "err NameNotFoundException -> " + e.toString());
		}

		return strVersionName;
	}

	/**
	 * Fields are package-private, so code in mobile.survey.en reads and writes them directly;
	 * strings start as "" rather than null, and chkFolder starts false.
	 */
	public static class SurveyGroup {
		String surveySeq = "";
		String surveyTitle = "";
		String mainImg = "";
		String listImg = "";
		String tabType = "";
		boolean chkFolder = false;
	}

	/**
	 * Same layout rules as SurveyGroup: package-private fields read and written directly, strings
	 * start as "", chkFolder starts false, and all values are kept as strings even where they are
	 * numbers or versions.
	 */
	public static class VideoGroup {
		String videoNum = "";
		String videoImg = "";
		String videoVer = "";
		String videoTab = "";
		String videoLang = "";
		String videoFile = "";
		String videoFolder = "";
		boolean chkFolder = false;
	}

	/**
	 * Simple icon and text pair. Both fields have no initializer, so the getters return null until
	 * the matching setter is called.
	 */
	public static class ListData
	{
		public String getIcon()
		{
			return icon;
		}

		public void setIcon( String icon )
		{
			this.icon = icon;
		}
		private String icon;

		public String getText()
		{
			return text;
		}

		public void setText( String text )
		{
			this.text = text;
		}
		private String text;

	}

	/**
	 * Bean with no defaults: survey_id and detail_id start at 0, and the three strings start as
	 * null until set.
	 */
	public static class SurveyDetail {
		private long survey_id; // 설문ID
		private String survey_seq; // 설문작성일시
		private int detail_id; // 설문상세순번
		private String question_txt; // 질문내용
		private String answer_type; // 답변 유형
		public long getSurvey_id() {
			return survey_id;
		}

		public void setSurvey_id(long survey_id) {
			this.survey_id = survey_id;
		}

		public String getSurvey_seq() {
			return survey_seq;
		}

		public void setSurvey_seq(String survey_seq) {
			this.survey_seq = survey_seq;
		}

		public int getDetail_id() {
			return detail_id;
		}

		public void setDetail_id(int detail_id) {
			this.detail_id = detail_id;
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

	/**
	 * Scalar fields start as "", so the getters never return null unless a caller sets null; the
	 * count fields are strings, not numbers.
	 */
	public static class Survey {

		//	전체내용
		private String title = "";
		private String ymovieCnt  = "";
		private String nmovieCnt  = "";
		private String prologue = "";
		private String epilogue = "";
		private String pquestion = "";
		private String appvideo = "";
		/**
		 * The three lists are created with the object, so their getters never return null even
		 * before any item is added.
		 */
		private ArrayList<String> yes_movies  = new ArrayList<String>();
		private ArrayList<String> no_movies   = new ArrayList<String>();
		private ArrayList<String> yes_question = new ArrayList<String>();

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getYmovieCnt() {
			return ymovieCnt;
		}

		public void setYmovieCnt(String ymovieCnt) {
			this.ymovieCnt = ymovieCnt;
		}

		public String getNmovieCnt() {
			return nmovieCnt;
		}

		public void setNmovieCnt(String nmovieCnt) {
			this.nmovieCnt = nmovieCnt;
		}

		public String getPquestion() {
			return pquestion;
		}

		public void setPquestion(String pquestion) {
			this.pquestion = pquestion;
		}

		public String getPrologue() {
			return prologue;
		}

		public void setPrologue(String prologue) {
			this.prologue = prologue;
		}

		public String getEpilogue() {
			return epilogue;
		}

		public void setEpilogue(String epilogue) {
			this.epilogue = epilogue;
		}

		/**
		 * Returns the live internal list rather than a copy, so changes a caller makes to it
		 * change this Survey.
		 */
		public ArrayList<String> getYes_movies() {
			return yes_movies;
		}

		/**
		 * Despite the setter name, this appends one entry to yes_movies rather than replacing the
		 * list; calling it twice with "a" and "b" leaves ["a", "b"]. setNo_movies and
		 * setYes_question behave the same way.
		 */
		public void setYes_movies(String yes_movies) {
			this.yes_movies.add(yes_movies);
		}

		public ArrayList<String> getNo_movies() {
			return no_movies;
		}

		public void setNo_movies(String no_movies) {
			this.no_movies.add(no_movies);
		}

		public ArrayList<String> getYes_question() {
			return yes_question;
		}

		public void setYes_question(String yes_question) {
			this.yes_question.add(yes_question);
		}

		public String getAppvideo() {
			return appvideo;
		}

		public void setAppvideo(String appvideo) {
			this.appvideo = appvideo;
		}


	}

}
