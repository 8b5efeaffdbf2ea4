/*
 * Shows a landscape file browser that starts at a folder stored in the folder table, lets the user
 * save the shown folder as the new default, and opens files in other apps by extension. onCreate
 * loads the stored folder through getFolderDB, then getDir lists it: getDir sorts the entries and
 * passes them to fill, which rebuilds the parallel dirNameList/dirPathList, and setFileList turns
 * those lists into touchable rows. Touching a row calls back into getDir or upOneLevel, so
 * myFolder always tracks the listed directory and is what the save button writes back. The bottom
 * buttons switch screens, and the admin button opens a password popup that leads to SurveyList.
 */
package mobile.survey.en;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class Folder extends Activity {
	/**
	 * Screen size, used only to make the login popup cover the whole display.
	 */
	private Display display;
	private RelativeLayout relativeLayout;
	/**
	 * Container that setFileList empties and refills with one inflated row per entry.
	 */
	private LinearLayout linearLayout2;

	//폴더 DB
	private FolderDBAdapter folderDBAdapter;

	private ImageButton btn_video;
	private ImageButton btn_folder;
	private ImageButton btn_admin;
	private ImageButton btn_home;
	private ImageView btn_folder_save;

	/**
	 * Directory currently listed; set by getFolderDB and getDir, read by setFileList for icons, by
	 * upOneLevel and by the save button.
	 */
	private File myFolder;
	/**
	 * Row id in the folder table that the save button overwrites with myFolder's path.
	 */
	private int myFolderId;
	/**
	 * Kept in step with dirNameList: the same index holds the absolute path here and the shown
	 * label there, and index 0 is the ".."/"[..]" pair whenever the folder has a parent.
	 */
	private ArrayList dirPathList;
	private ArrayList dirNameList;

	/**
	 * Loaded from Common.getPasswordDB each time the admin button is released; password stays null
	 * until then, so no typed text matches it.
	 */
	private int passId;
	private String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Landscape is forced but may flip with the sensor; the layout assumes a wide screen.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		setContentView(R.layout.folder);
		display = Util.getDisplay(this);
        
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);

		btn_video = (ImageButton) findViewById(R.id.btn_video);
		btn_folder = (ImageButton) findViewById(R.id.btn_folder);
		btn_admin = (ImageButton) findViewById(R.id.btn_admin);
		btn_home = (ImageButton) findViewById(R.id.btn_home);

		// All four navigation buttons share one listener that switches on the view id.
		btn_video.setOnTouchListener(btnListener);
		btn_folder.setOnTouchListener(btnListener);		
		btn_admin.setOnTouchListener(btnListener);
		btn_home.setOnTouchListener(btnListener);

		btn_folder_save = (ImageView) findViewById(R.id.btn_folder_save);
		btn_folder_save.setOnTouchListener(saveTouchListener);
		
		//기본 폴더 설정
		Conf.setSdPath(this);
		
		//기존 기기 저장 SDCARD 중 최근 폴더 가져오기.
		getFolderDB(1);
		
		// The lists must exist before getDir, because fill clears them; getFolderDB must already
		// have set myFolder.
		dirPathList = new ArrayList();
    	dirNameList = new ArrayList();
		getDir(myFolder);
	}

	/* 폴더DB 가져오기 */
	private void getFolderDB(int seq){
		// Reads row seq and uses its path; when the row is missing, the path no longer exists or
		// the cursor is null, it inserts a "/sdcard" row and browses "/sdcard" instead.
		folderDBAdapter = new FolderDBAdapter();
		folderDBAdapter.open();

		Cursor result = folderDBAdapter.fetchFolder(seq);
		if (result != null){
			result.moveToFirst();

			// Only the first row matters; fetchFolder already moved the cursor to it, so
			// isAfterLast here means no row has this id.
			if (!result.isAfterLast()){
				myFolderId = Integer.parseInt(Common.nvl(result.getString(0)));
				myFolder = new File(result.getString(1));

				result.moveToNext();
				
				// A vanished path gets a new "/sdcard" row, but myFolderId keeps the old row's id,
				// so a later save still updates the original row.
				if(!myFolder.exists()){
					folderDBAdapter.createFolder("/sdcard");
	    			myFolder = new File("/sdcard");
	    		}
			} else {
				// With no row found, the id is set to 1, which is the id the insert just made when
				// the table was empty.
				folderDBAdapter.createFolder("/sdcard");
    			myFolder = new File("/sdcard");
    			myFolderId = 1;
			}
		} else {
			folderDBAdapter.createFolder("/sdcard");
			myFolder = new File("/sdcard");
		}

		/* 반드시 닫아야함 */
        result.close();
        // Every DB helper in this class opens its own adapter and closes it before returning, so
        // no connection is held between calls.
        folderDBAdapter.close();
	}

	/* 폴더DB 업데이트 */
	protected void updateFolderDB(String myFolder) {
		// Overwrites the path of row myFolderId; the save button passes myFolder.toString().
		folderDBAdapter = new FolderDBAdapter();
		folderDBAdapter.open();

		folderDBAdapter.updateFOLDER(myFolderId, myFolder);
		folderDBAdapter.close();
	}

	 /*
     * 실제 파일 목록을 가져오는 과정
      */
     private void getDir(File dirPath){
         //하부 디렉토리를 가져오는 부분
         if(dirPath.isDirectory()){
        	 // Non-directories are ignored; listFiles returns null for an unreadable directory,
        	 // and then the current rows and myFolder stay as they were.
        	 try{
        		 if(dirPath.listFiles() != null){
		         //파일과 디렉토리를 담을 Files를 생성.
		         File[] files  = dirPath.listFiles();
		         // myFolder moves to the new directory only after its listing succeeded, so
		         // setFileList builds icon paths against the folder actually shown.
		         myFolder = dirPath;
		         
		         // Name sort first, then the directory sort, so the order fill keeps is whatever
		         // Util.getDirSort leaves last.
		         files = Util.getFileNameSort(files);
		         files = Util.getDirSort(files);
		         fill(files);
        		 }
        	 }catch(Exception e){
        		 // Any failure while listing is shown as a toast with the exception text and the
        		 // path, and the old listing remains.
        		 Toast.makeText(this.getBaseContext(), e.toString() + " " + dirPath, Toast.LENGTH_SHORT).show();
        	 }
         }        
     }

	//list item setting
	//넘어온 list 변수를 뒤진다.
	//list item 하나를 띄우고 터치리스너를 붙여준다.
	private void setFileList(ArrayList list){
		// Old rows are removed first so each listing replaces the previous one instead of adding
		// to it.
		linearLayout2.removeAllViews();
		
		// The loop index is also the index into dirPathList, which is how a touched row finds its
		// full path.
		for(int i = 0; i < list.size(); i++){
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.list_text, null);

			// Captured as final so the touch listener created in this pass keeps its own row's
			// index.
			final int index = i;
			String filename = list.get(index).toString();

			// For an empty name the row is still added below, but it gets no icon, text or
			// listener.
			if(!Common.isNull(filename)) {
				//파일과 디렉토리의 이름과 아이콘을 표시할 textview를 생성.
				ImageView iv             = (ImageView) v.findViewById(R.id.fileicon);
				final TextView tt        = (TextView)  v.findViewById(R.id.filename);
				LinearLayout fileLayout = (LinearLayout) v.findViewById(R.id.fileLayout);
				final LinearLayout bgLayout = (LinearLayout) v.findViewById(R.id.linearLayout1);

				// "[..]" is the parent-folder label that fill puts first; it gets the arrow icon
				// and resolves to ".." in dirPathList.
				if(filename.equals("[..]")){
					iv.setImageResource(R.drawable.icon_myfolder_arrow);

				} else {
					// The path is rebuilt from myFolder and the name only to choose an icon;
					// endsWith is case-sensitive, so "photo.JPG" keeps the generic file icon.
					File clickedFile = new File(myFolder + "/" + filename);
					if(clickedFile.isDirectory()){
						iv.setImageResource(R.drawable.icon_myfolder);

					}else{
						iv.setImageResource(R.drawable.icon_file);
						
						//확장자에 따른 아이콘 처리
						if(filename.endsWith(".pdf")){
							iv.setImageResource(R.drawable.icon_myfolder_pdf);

						} else if(filename.endsWith(".mov") || filename.endsWith(".avi") 
								|| filename.endsWith(".wmv") || filename.endsWith(".flv") 
									|| filename.endsWith(".mp4")){
							iv.setImageResource(R.drawable.icon_myfolder_media);

						} else if(filename.endsWith(".mp3")){
							iv.setImageResource(R.drawable.icon_myfolder_wav);

						} else if(filename.endsWith(".gif") || filename.endsWith(".jpg") 
								|| filename.endsWith(".jpeg") || filename.endsWith(".bmp") 
									|| filename.endsWith(".png")){
							iv.setImageResource(R.drawable.icon_myfolder_img);

						}
					}
				}
				tt.setText(filename);

				// Down darkens the row, up restores it and acts, and any other action such as a
				// cancel only restores the background.
				fileLayout.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							bgLayout.setBackgroundResource(android.R.drawable.screen_background_dark_transparent);
						} else if(event.getAction() == MotionEvent.ACTION_UP){
							bgLayout.setBackgroundResource(0);
							
							//파일 클릭시 이벤트
							String selectedFileString = (String) dirPathList.get(index);
							// ".." is the sentinel fill stores for the parent entry.
							if(selectedFileString.equals("..")){
								//이전 폴더단계로 이동
								upOneLevel();
								
							} else {
								//선택한 항목이 Directory이면 그 안으로 이동하고,
								//파일이면 확장자에 따라 해당 어플리케이션으로 연다.
								File clickedFile = new File(selectedFileString);
								if(clickedFile.isDirectory()){
									// getDir rebuilds the whole list, replacing the row that was
									// just touched.
									getDir(clickedFile);
									
								} else {
									//확장자에 따른 이벤트 처리
									
									// 파일 형식을 구한다.
									Intent intent = new Intent();
									// The MIME type is chosen by extension, with the same
									// case-sensitive checks as the icons, so "a.PDF" falls through
									// to the last branch.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setAction(Intent.ACTION_VIEW);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);									
									// ".doc" is checked before ".docx", which is correct because
									// "x.docx" does not end with ".doc".
									if (clickedFile.getName().endsWith(".pdf") ) {// (1)
										intent.setDataAndType(Uri.fromFile(clickedFile), "application/pdf");
									} else if (clickedFile.getName().endsWith(".hwp") ) { // (2)
										intent.setDataAndType(Uri.fromFile(clickedFile), "application/hwp");
									} else if ( clickedFile.getName().endsWith(".bmp") || clickedFile.getName().endsWith(".png") 
												|| clickedFile.getName().endsWith(".gif") || clickedFile.getName().endsWith(".jpg") 
												|| clickedFile.getName().endsWith(".jpeg")) { // (3)
										intent.setDataAndType(Uri.fromFile(clickedFile), "image/*");
									} else if ( clickedFile.getName().endsWith(".mp3")) { // (3)
										intent.setDataAndType(Uri.fromFile(clickedFile), "audio/mp3");
									} else if ( clickedFile.getName().endsWith(".mp4") || clickedFile.getName().endsWith(".wmv") 
												|| clickedFile.getName().endsWith(".mov") || clickedFile.getName().endsWith(".avi")
												|| clickedFile.getName().endsWith(".flv")) { // (3)
										intent.setDataAndType(Uri.fromFile(clickedFile), "video/*");
									} else if ( clickedFile.getName().endsWith(".txt")) { // (3)
										intent.setDataAndType(Uri.fromFile(clickedFile), "text/plain");
									} else if ( clickedFile.getName().endsWith(".htm") || clickedFile.getName().endsWith(".html")) { // (3)
										intent.setDataAndType(Uri.fromFile(clickedFile), "text/html");
									} else if ( clickedFile.getName().endsWith(".doc") ) { // (3)
										intent.setDataAndType(Uri.fromFile(clickedFile), "application/msword"); 
									} else if ( clickedFile.getName().endsWith(".docx") ) { // (3)
										intent.setDataAndType(Uri.fromFile(clickedFile), "application/vnd.openxmlformats-officedocument.wordprocessingml.document"); 
									} else if ( clickedFile.getName().endsWith(".xls") ) { // (3)
										intent.setDataAndType(Uri.fromFile(clickedFile), "application/vnd.ms-excel"); 
									} else if ( clickedFile.getName().endsWith(".xlsx")) { // (3)
										intent.setDataAndType(Uri.fromFile(clickedFile), "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"); 
									} else if ( clickedFile.getName().endsWith(".ppt") ) { // (3)
										intent.setDataAndType(Uri.fromFile(clickedFile), "application/vnd.ms-powerpoint"); 
									} else if ( clickedFile.getName().endsWith(".pptx") ) { // (3)
										intent.setDataAndType(Uri.fromFile(clickedFile), "application/vnd.openxmlformats-officedocument.presentationml.presentation"); 
									} else if ( clickedFile.getName().endsWith(".swf") ) { // (3)
										intent.setDataAndType(Uri.fromFile(clickedFile), "flash/*"); 
									} else {
										// Extensions with no match are offered to apps as
										// text/html.
										intent.setDataAndType(Uri.fromFile(clickedFile), "text/html"); // (3)
									}
									
									try{
										// With no app registered for the type, startActivity
										// throws ActivityNotFoundException and a toast is shown
										// instead.
										startActivity(intent);
										
									} catch (ActivityNotFoundException e) {
										Toast.makeText(Folder.this, getBaseContext().getString(R.string.alert_fileview), 2000).show();
										e.printStackTrace();
									}
								}
							}
						}else{
							bgLayout.setBackgroundResource(0);
						}
						return true;
					}
				});
			}
			
			linearLayout2.addView(v);
		}
		
	}

	/**
	 * Rebuilds both lists together so index i always names the same entry in each.
	 */
	private void fill(File[] files){         
		dirNameList.clear();
		dirPathList.clear();

		// The parent entry is added only when a parent exists; at "/" the list starts directly
		// with the children.
		if(myFolder.getParent() != null){
			dirNameList.add("[..]");
			dirPathList.add("..");
		}

		for(File currentFile : files){
			// Names starting with "." are treated as hidden and get no row; directories and files
			// are otherwise added the same way, in sorted order.
			if(currentFile.getName().substring(0,1).equals(".")){
				// 숨김
			}else{
				if(currentFile.isDirectory()){
					dirNameList.add(currentFile.getName());
					dirPathList.add(currentFile.getAbsolutePath());
				}else{
					dirNameList.add(currentFile.getName());
					dirPathList.add(currentFile.getAbsolutePath());
				}
			}

		}

		//view 항목 재설정
		setFileList(dirNameList);
	}

	//상위 폴더로 간다.
	private void upOneLevel(){
		// At the root getParent is null and the tap does nothing.
		if(myFolder.getParent() != null){
			this.getDir(myFolder.getParentFile());
		}
	}

	/*Saver Button 터치 이벤트*/
    private View.OnTouchListener saveTouchListener = new View.OnTouchListener() {
		// Down tints the save icon gray; up removes the tint, stores the listed folder as the
		// default and confirms with a toast.
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				switch (v.getId()){
					case R.id.btn_folder_save:
						btn_folder_save.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
						break;
				}

			} else if(event.getAction() == MotionEvent.ACTION_UP){
				switch (v.getId()){
					case R.id.btn_folder_save:
						btn_folder_save.setColorFilter(null);
						updateFolderDB(myFolder.toString());
						Toast.makeText(Folder.this,  getBaseContext().getString(R.string.alert_foldersave), 2000).show();

						break;
				}
			}

			return true;
		}
	};
	
	/*버튼 터치 이벤트*/
    private View.OnTouchListener btnListener = new View.OnTouchListener() {
		// Down tints the touched button gray; up clears the tint and performs that button's
		// action.
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				switch (v.getId()){
					case R.id.btn_home:
						btn_home.setColorFilter(new LightingColorFilter(Color.GRAY, 0));						
						break;
					case R.id.btn_video:
						btn_video.setColorFilter(new LightingColorFilter(Color.GRAY, 0));			
						break;
					case R.id.btn_folder:						
						btn_folder.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
						break;
					case R.id.btn_admin:
						btn_admin.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
						break;
				}

			} else if(event.getAction() == MotionEvent.ACTION_UP){
				switch (v.getId()){
					case R.id.btn_home:
						btn_home.clearColorFilter();
						Intent intent_home = new Intent(getBaseContext(), InitList.class);
						startActivity(intent_home);
						// finish closes this screen, so back from the new screen does not return
						// here.
						finish();
						break;
					case R.id.btn_video:
						btn_video.clearColorFilter();
						Intent intent_movie = new Intent(getBaseContext(), OtherVideoList.class);
						startActivity(intent_movie);
						finish();
						break;
					// The folder button is this screen, so release only removes the tint.
					case R.id.btn_folder:
						btn_folder.clearColorFilter();
						break;
					
					case R.id.btn_admin:
						btn_admin.clearColorFilter();
						
						// If passInfo[0] is null, passId and password keep their earlier values,
						// or stay 0 and null on the first try.
						String[] passInfo = Common.getPasswordDB(getBaseContext());
						if(passInfo[0] != null){
							passId = Integer.parseInt(passInfo[0]);
							password = passInfo[1];
							
						}
						
						showPopupLogin();
						break;
				}
			}

			// Returning true consumes the whole touch sequence, so the button never sees its own
			// click handling.
			return true;
		}
	};

	/* Login Popup*/
	private void showPopupLogin(){
		//UI Settings
		View popupView = View.inflate(this, R.layout.pop_login, null);
		// Full-screen and focusable, so the password field receives key input while the popup is
		// open.
		final PopupWindow pw = new PopupWindow(popupView, display.getWidth(), display.getHeight(), true);
		pw.showAtLocation(relativeLayout.getRootView(), Gravity.TOP, 0, 0);
		
		final EditText txtPassword = (EditText) popupView.findViewById(R.id.editText1);
		txtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	    	@Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	    		// If the event is a key-down event on the "enter" button
	    		if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
	    			// Empty input only prompts; a match opens SurveyList and closes this screen; a
	    			// mismatch clears the field and warns.
	    			if(txtPassword.getText().toString().equals("")) {
						Toast.makeText(getBaseContext(), getString(R.string.info_pass_title), 1000).show();
						
					} else if(txtPassword.getText().toString().equals(password)){
						Intent intent = new Intent(getBaseContext(), SurveyList.class);
						startActivity(intent);
						finish();						
						
						pw.dismiss();
					} else {
						txtPassword.setText("");
						Toast.makeText(getBaseContext(), getString(R.string.info_pass_false), 1000).show();
						
					}
	            }

			// True is returned for every editor action, including ones that are not done or enter.
			return true;
	    	}
		});
		
		final ImageButton btn_chgpw = (ImageButton) popupView.findViewById(R.id.imageButton1);
		btn_chgpw.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					btn_chgpw.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
						
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					btn_chgpw.setColorFilter(null);
					
					//비밀번호 초기화: only with the current password entered
					if(txtPassword.getText().toString().equals(password)) {
						// The reset is written only when the current password was typed, and it
						// goes to row passId read when the admin button was released.
						Common.updatePasswordDB(getBaseContext(), passId, "<RESET_PASSWORD>");
						Toast.makeText(getBaseContext(), getString(R.string.alert_savetrue), 1000).show();					
						pw.dismiss();
					} else {
						txtPassword.setText("");
						Toast.makeText(getBaseContext(), getString(R.string.info_pass_false), 1000).show();
					}
				}

				return true;

			}
		});
		
		//ok
		final ImageButton btn_ok = (ImageButton) popupView.findViewById(R.id.imageButton2);
		btn_ok.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					btn_ok.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
						
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					btn_ok.setColorFilter(null);
					
					// The same three-way check as pressing done or enter in the field.
					if(txtPassword.getText().toString().equals("")) {
						Toast.makeText(getBaseContext(), getString(R.string.info_pass_title), 1000).show();
						
					} else if(txtPassword.getText().toString().equals(password)){
						Intent intent = new Intent(getBaseContext(), SurveyList.class);
						startActivity(intent);
						finish();						
						
						pw.dismiss();
					} else {
						txtPassword.setText("");
						Toast.makeText(getBaseContext(), getString(R.string.info_pass_false), 1000).show();
						
					}
				}

				return true;
			}
		});
		
		//Cancel
		final ImageButton btn_cancel = (ImageButton) popupView.findViewById(R.id.imageButton3);
		btn_cancel.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					btn_cancel.setColorFilter(new LightingColorFilter(Color.GRAY, 0));
						
				} else if(event.getAction() == MotionEvent.ACTION_UP){
					btn_cancel.setColorFilter(null);
					// Cancel only closes the popup; the typed text is dropped with it.
					pw.dismiss();
				}

				return true;
			}
		});
		
		// Focus must be on the field before showSoftInput, which opens the keyboard for the
		// focused view.
		txtPassword.requestFocus();
		
		//Softkeyboard 가져오기
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(txtPassword,  0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				// Back is handed to Util.shutdown, and its result decides whether the key is
				// consumed.
				return Util.shutdown(this);

			default:
				return super.onKeyDown(keyCode, event);
		}
	}
}
