/*
 * Collects one respondent's details for a survey: name, sex through two image radio buttons, age,
 * religion, phone and email. The survey key, question count, question and answer arrays and
 * coordinates arrive as intent extras. On save, a non-empty name is required. It then writes one
 * survey row, and one detail row per question tied to that row's id. It reads the survey's XML for
 * its appvideo value and hands that to InfoEnd. inputSex is shared state: the radio listener sets
 * it, saveSurveyInfo reads it, and the rewrite button clears it.
 */
package mobile.survey.en;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;

public class Info extends Activity {

	private String surveySeq;
	private int question_num;
	private String[] question;
	private String[] answer;
	/**
	 * Stays empty until one of the two radio images is released, then holds "M" or "F"; a form
	 * saved without a choice stores the empty string.
	 */
	private String inputSex = "";
	private String currentLat = "";
	private String currentLng = "";

	private EditText inputName;
	private ImageView inputMale, inputFemale;
	private Spinner inputAge;
	private Spinner inputReligion;
	private EditText inputPhone;
	private EditText inputEmail;
	private EditText inputEmail2;
	private Spinner listEmail;
	private Bundle extras;
	private ImageView imageView1, imageView3, imageView4, imageView5;
	private ImageButton btn_info_save;
	private ImageButton btn_info_rewrite;
	private ImageView imageView8, imageView9, imageView10;
	private Conf.SurveyDetail[] surveyDetail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set Landscape View
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.info);

		// 현재 화면 정보
		Display display = Util.getDisplay(this);

		// 앞에서 넘어온 정보를 처리
		extras = getIntent().getExtras();
		surveySeq = extras.getString("surveySeq");									// 설문조사 GROUP Key
		// Sizes the detail array in saveSurveyInfo, so question and answer must each hold at least
		// this many entries or that loop throws ArrayIndexOutOfBoundsException.
		question_num = extras.getInt("question_num");								// 설문내용 수
		currentLat = extras.getString("currentLat");
		currentLng = extras.getString("currentLng");

		question = extras.getStringArray("question");
		answer = extras.getStringArray("answer");

		inputName = (EditText) findViewById(R.id.inputName);
		// Integer arithmetic gives a third of the display width, e.g. 1280 px wide yields 1280 * 1
		// / 3 = 426 px.
		inputName.setWidth(display.getWidth() * 1 / 3);
		inputMale = (ImageView) findViewById(R.id.inputMale);
		inputFemale = (ImageView) findViewById(R.id.inputFemale);
		inputAge = (Spinner) findViewById(R.id.inputAge);
		inputReligion = (Spinner) findViewById(R.id.inputReligion);
		inputPhone = (EditText) findViewById(R.id.inputPhone);
		inputEmail = (EditText) findViewById(R.id.inputEmail);
		inputEmail2 = (EditText) findViewById(R.id.inputEmail2);
		listEmail = (Spinner) findViewById(R.id.listEmail);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		imageView5 = (ImageView) findViewById(R.id.imageView5);
		imageView8 = (ImageView) findViewById(R.id.imageView8);
		imageView9 = (ImageView) findViewById(R.id.imageView9);
		imageView10 = (ImageView) findViewById(R.id.imageView10);

		// Radio Button
		inputMale.setOnTouchListener(listener);
		inputFemale.setOnTouchListener(listener);

		// Religion Spinner
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Common.getReligion(Conf.LANGUAGE));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		inputReligion.setAdapter(adapter);
		// Age Spinner
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Common.getAge(Conf.LANGUAGE));
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		inputAge.setAdapter(adapter2);
		// Email Spinner
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Conf.arrEmailType);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		listEmail.setAdapter(adapter3);
		// Picking "self insert" here swaps the domain spinner for the free-text field inputEmail2.
		listEmail.setOnItemSelectedListener(ItemSelectListener);

		btn_info_save = (ImageButton) findViewById(R.id.btn_info_save);
		btn_info_save.setOnTouchListener(btnListenner);
		btn_info_rewrite = (ImageButton) findViewById(R.id.btn_info_rewrite);
		btn_info_rewrite.setOnTouchListener(btnListenner);

		Conf.setSdPath(this);

		// Runs last because it needs the inflated inputName view to focus and open the keyboard
		// on.
		setKeyboard();
	}

	private void saveSurveyInfo() {

		SurveyDBAdapter surveyDBAdapter = new SurveyDBAdapter(getBaseContext());
		surveyDBAdapter.open();

		// The full address is built only when a local part was typed; otherwise an empty email is
		// stored whatever domain is chosen.
		String tempEmail = inputEmail.getText().toString();
		if (!tempEmail.equals("")) {
			if (listEmail.getSelectedItem().toString().equals("self insert")) tempEmail = tempEmail + "@" + inputEmail2.getText();
			else if (listEmail.getSelectedItem().toString().equals("==")) tempEmail = tempEmail;
			else tempEmail = tempEmail + "@" + listEmail.getSelectedItem().toString();
		}

		// The returned row id is the link every detail row below stores; the timestamp is the
		// current time in "yyyy-MM-dd HH:mm:ss" form.
		long surveyId = surveyDBAdapter.insertSurvey(Common.getDateStr("yyyy-MM-dd HH:mm:ss"), inputName.getText().toString(), "", "", surveySeq,
				inputAge.getSelectedItem().toString(), inputSex, inputReligion.getSelectedItem().toString(), inputPhone.getText().toString(), tempEmail, Common
						.getSurveyGroupTitle(surveySeq), currentLat, currentLng);

		surveyDBAdapter.close();

		// Rebuilt on every save, one entry per question, indexed from 0.
		surveyDetail = new Conf.SurveyDetail[question_num];

		for (int i = 0; i < surveyDetail.length; i++) {
			surveyDetail[i] = new Conf.SurveyDetail();
			surveyDetail[i].setSurvey_id(surveyId);
			surveyDetail[i].setSurvey_seq(surveySeq);
			// Detail ids are zero-based positions, so three questions get ids 0, 1 and 2.
			surveyDetail[i].setDetail_id(i);
			surveyDetail[i].setQuestion_txt(question[i]);
			surveyDetail[i].setAnswer_type(answer[i]);
		}

		SurveyDetailDBAdapter surveyDetailDBAdapter = new SurveyDetailDBAdapter(getBaseContext());
		surveyDetailDBAdapter.open();
		// Rows are inserted in question order through a second adapter opened after the survey
		// adapter was closed.
		for (int i = 0; i < surveyDetail.length; i++) {
			surveyDetailDBAdapter.insertSurveyDetail(surveyDetail[i]);
		}
		surveyDetailDBAdapter.close();
	}

	// 이벤트 리스너
	private AdapterView.OnItemSelectedListener ItemSelectListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Only "self insert" changes anything; choosing another item later does not bring the
			// spinner back, only the rewrite button does.
			if (parent.getItemAtPosition(position).equals("self insert")) {
				listEmail.setVisibility(View.GONE);
				inputEmail2.setVisibility(View.VISIBLE);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Nothing selected
		}
	};
	// 버튼 리스너
	private View.OnTouchListener btnListenner = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {

			// Press darkens the pressed button by multiplying each colour channel by 0x88; release
			// clears the tint and performs the action.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				switch (view.getId()) {
				case R.id.btn_info_save:
					btn_info_save.setColorFilter(new LightingColorFilter(0xFF888888, 0));
					break;
				case R.id.btn_info_rewrite:
					btn_info_rewrite.setColorFilter(new LightingColorFilter(0xFF888888, 0));
					break;
				}

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				switch (view.getId()) {
				case R.id.btn_info_save:

					btn_info_save.setColorFilter(null);

					// An empty name shows the info_noinput message and saves nothing, leaving the
					// form as it is.
					if (Common.nvl(inputName.getText()).equals("")) {
						Toast.makeText(Info.this, getBaseContext().getString(R.string.info_noinput), 1000).show();
					} else {
						saveSurveyInfo();

						// The survey's XML sits in a folder named after its key, e.g. key "12"
						// gives ROOT_PATH + "12/12.xml".
						File xmlFile = new File(Conf.ROOT_PATH + surveySeq + "/" + surveySeq + ".xml");
						Conf.Survey xml = Common.getXMLSurvey(xmlFile);
						String appvideo = Common.nvl(xml.getAppvideo());

						Intent intent = new Intent(getBaseContext(), InfoEnd.class);
						intent.putExtra("appvideo", appvideo);
						startActivity(intent);
						// Closing the form after starting InfoEnd means Back cannot return to the
						// already saved entries.
						finish();
					}
					break;

				case R.id.btn_info_rewrite:
					btn_info_rewrite.setColorFilter(null);
					// Resets every input to its start state, including sex, both radio images and
					// the email widgets' visibility.
					inputName.setText("");
					inputSex = "";
					inputMale.setImageResource(R.drawable.bt_radio);
					inputFemale.setImageResource(R.drawable.bt_radio);
					inputReligion.setSelection(0);
					inputAge.setSelection(0);
					inputPhone.setText("");
					inputEmail.setText("");
					inputEmail2.setText("");
					listEmail.setSelection(0);
					listEmail.setVisibility(View.VISIBLE);
					inputEmail2.setVisibility(View.GONE);
					break;
				}
			}
			// Returning true consumes the press, which keeps the later ACTION_UP for the same view
			// coming to this listener.
			return true;
		}
	};
	// 버튼 이벤트 리스너
	private View.OnTouchListener listener = new View.OnTouchListener() {
		@Override public boolean onTouch(View view, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				switch (view.getId()) {
				case R.id.inputMale:
					inputMale.setColorFilter(new LightingColorFilter(0xFF888888, 0));
					break;
				case R.id.inputFemale:
					inputFemale.setColorFilter(new LightingColorFilter(0xFF888888, 0));
					break;
				}

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				switch (view.getId()) {

				case R.id.inputMale:
					// Turning one option on always sets the other to the off image, so at most one
					// shows as selected.
					inputMale.clearColorFilter();
					inputFemale.setImageResource(R.drawable.bt_radio);
					inputMale.setImageResource(R.drawable.bt_radio_on);
					inputSex = "M";
					break;
				case R.id.inputFemale:
					inputFemale.clearColorFilter();
					inputMale.setImageResource(R.drawable.bt_radio);
					inputFemale.setImageResource(R.drawable.bt_radio_on);
					inputSex = "F";
					break;
				}
			}
			return true;
		}
	};

	public void setKeyboard() {
		
		inputName = (EditText) findViewById(R.id.inputName);
		// Passes the default_language resource to the input method as a private option before the
		// keyboard is opened.
		inputName.setPrivateImeOptions("defaultInputmode=" + getBaseContext().getString(R.string.default_language) + ";");
		
		inputName.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Focus is requested first so that the forced soft keyboard attaches to the name field.
		imm.showSoftInput(inputName, InputMethodManager.SHOW_FORCED);
		imm.showSoftInputFromInputMethod(inputName.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED);
	}
}
