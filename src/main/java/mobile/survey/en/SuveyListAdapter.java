/*
 * Shows SurveyInfo records as list rows, using one list_survey layout per record. getView reuses
 * the recycled row when one is given, then fills in the icon, name, sex, age, date and religion.
 * Each column's width is set as a share, in twentieths, of the screen width. The list passed to
 * the constructor is kept and read directly by getCount and getItem, so the adapter always
 * reflects that caller-owned list.
 */
package mobile.survey.en;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class SuveyListAdapter extends ArrayAdapter<SurveyInfo>{

	private static final String tag = "SuveyListAdapter";
	private Context context;
	/**
	 * These fields are reassigned for each row in getView and only ever hold the views of the row
	 * built last.
	 */
	private TextView surveyNo,surveyDate,surveyName,surveySex,surveyAge,surveyReligion;
	private ImageView surveyIcon,surveyEtc;

	private List<SurveyInfo> surveyInfo;

	@Override
	public int getCount() {
		return surveyInfo.size();
	}

	@Override
	public SurveyInfo getItem(int index) {
		return surveyInfo.get(index);
	}

	public SuveyListAdapter(Context context, int textViewResourceId,
			List<SurveyInfo> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.surveyInfo = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		View row = convertView;
		if(row == null){
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.list_survey, parent, false);
		}
 		// Widths come from integer arithmetic on the screen width. On a 720 px screen that gives
 		// icon 72, name 144, sex 72, age 72, date 108 and religion 144, which uses 17/20 of the
 		// width, or 612 px.
 		Display display = Util.getDisplay(getContext());
		SurveyInfo info = getItem(position);
		
		surveyIcon = (ImageView) row.findViewById(R.id.survey_icon);
		
		// Only icon values "1", "2" and "3" set a star. Any other value clears the recycled row's star.
		if(info.getIcon().equals("1")){
			surveyIcon.setImageResource(R.drawable.star1);
		}else if(info.getIcon().equals("2")){
			surveyIcon.setImageResource(R.drawable.star2);
		}else if(info.getIcon().equals("3")){
			surveyIcon.setImageResource(R.drawable.star3);
		}else{
			surveyIcon.setImageDrawable(null);
		}
		surveyIcon.setMinimumWidth((display.getWidth()*2)/20);
		
		surveyName = (TextView)row.findViewById(R.id.survey_name);
		surveyName.setWidth((display.getWidth()*4)/20);
		surveyName.setText(info.getName());
		
		surveySex = (TextView)row.findViewById(R.id.survey_sex);
		// Only "M" and "F" map to localized labels. Any other value sets empty text, so a reused
		// row does not keep the previous record's label.
		if(info.getSex().equals("M")){
			surveySex.setText(getContext().getString(R.string.info_input_male));
		}else if (info.getSex().equals("F")){
			surveySex.setText(getContext().getString(R.string.info_input_female));
		}else{
			surveySex.setText("");
		}
			surveySex.setWidth((display.getWidth()*2)/20);
		
		surveyAge = (TextView)row.findViewById(R.id.survey_age);
		surveyAge.setWidth((display.getWidth()*2)/20);
		surveyAge.setText(""+info.getAge());
		
		surveyDate = (TextView)row.findViewById(R.id.survey_date);
		surveyDate.setWidth((display.getWidth()*3)/20);
		surveyDate.setText(info.getDate());
		
		surveyReligion = (TextView)row.findViewById(R.id.survey_religion);
		surveyReligion.setWidth((display.getWidth()*4)/20);
		surveyReligion.setText(info.getReligion());
		
		return row;
	}
}
