/*
 * Builds and shows a details dialog for one stored task, read either as a phonebook task (type 1)
 * or as a diary task (any other type). The constructor does all the work: it loads rows by id,
 * fills the header from the first row, adds one bullet row per note line, wires the share, edit,
 * add-to-widget and delete buttons, then shows the dialog. The handlers share the loaded lists,
 * pid, tdate and note, so they act on the row as it was loaded. Deleting a diary task or adding it
 * to the widget also broadcasts a widget refresh.
 */
package com.ixdatix.spucommunicator.mydiary.views;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdatix.action.MyWidgetProvider;
import com.ixdatix.action.Webservice;
import com.ixdatix.spucommunicator.R;
import com.ixdatix.spucommunicator.mydiary.activity.AddDiaryTaskActivity;
import com.ixdatix.spucommunicator.mydiary.bean.PhoneTaskBean;
import com.ixdatix.spucommunicator.mydiary.bean.TaskBean;
import com.ixdatix.spucommunicator.mydiary.database.DataHelperDiary;

import java.util.ArrayList;
import java.util.List;

public class OpenTaskView {

	public ImageView ivCheck;
	public LinearLayout lnTextView,lnrDelete,lnrEdit,lnrShare,lnrAddToWidget;
	public TextView tvColor, tvCategory, tvTask, tvStart,tvEnd,tvDiff,txtSpace;
	private Dialog eventdialog;
	private Context context;
	/**
	 * Phonebook task rows, filled only when type is 1; otherwise it stays an empty list.
	 */
	private List<PhoneTaskBean> data;
	/**
	 * Diary task rows, filled only when type is not 1; the widget handler reads its first row.
	 */
	private List<TaskBean> tdata;
	/**
	 * Note text split on newlines; each element becomes one bullet row in lnTextView.
	 */
	public String[] separated;
	private DataHelperDiary dataHelper;
	/**
	 * Task date of the loaded row, reused in the shared text.
	 */
	private String tdate;
	/**
	 * Id of the loaded row as a string; edit passes it to the editor and delete removes the row by
	 * it.
	 */
	public String pid;
	/**
	 * Full note text, shared whole while the dialog shows it line by line.
	 */
	private String note,TAG="OpenTaskView";
	/**
	 * posi is turned into a string and used as the database id for the lookup; type 1 selects the
	 * phonebook query, any other value the diary query.
	 */
	public OpenTaskView(int posi,final int type,Context ctx) {
		this.context = ctx;
		data = new ArrayList<PhoneTaskBean>();
		tdata = new ArrayList<TaskBean>();
		dataHelper = new DataHelperDiary(context);
		String new_id=String.valueOf(posi);
		if(type==1)
		{
			data = dataHelper.selectTaskPhonebookid(new_id);
		}else
		{
			tdata=dataHelper.selectTaskDiaryView(new_id);
		}
		
		eventdialog = new Dialog(context);
		eventdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		eventdialog.setCancelable(true);
		eventdialog.setContentView(R.layout.task_view_dialog);
		eventdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		tvColor = (TextView) eventdialog.findViewById(R.id.tvColor);
		tvCategory = (TextView) eventdialog.findViewById(R.id.tvCategory);
		tvTask = (TextView) eventdialog.findViewById(R.id.tvTask);
		tvStart = (TextView) eventdialog.findViewById(R.id.tvStart);
		tvEnd = (TextView) eventdialog.findViewById(R.id.tvEnd);
		tvDiff = (TextView) eventdialog.findViewById(R.id.tvDiff);
		ivCheck = (ImageView) eventdialog.findViewById(R.id.ivCheck);
		txtSpace = (TextView) eventdialog.findViewById(R.id.txtSpace);
		if(type==1)
		{
			// Precondition: the lookup returned at least one row, since get(0) throws
			// IndexOutOfBoundsException on an empty list.
			PhoneTaskBean bean = data.get(0);
			
			pid=String.valueOf(bean.getPhone_id());
			tvTask.setText(bean.getContactName());
			tdate=bean.getPhone_date();
			tvCategory.setText(bean.getCat_name());
			tvColor.setBackground(setColor(bean));
			// An alarm equal to this fixed value shows --:-- in both time fields instead of being
			// split.
			if(bean.getPhone_alarm().equals("01-01-2000 06:00 AM"))
			{
				tvStart.setText("--:--");
				tvEnd.setText("--:--");
			}
			else
			{
				String string = bean.getPhone_alarm();
				// The alarm must have three space-separated parts, reminder date, time and AM/PM
				// marker; e.g. "D T PM" gives tvStart "D" and tvEnd "T PM". Fewer parts throw
				// ArrayIndexOutOfBoundsException.
				String[] parts = string.split(" "); 
				String part1 = parts[0]; 
				String part2 = parts[1];
				String part3 = parts[2];
				tvStart.setText(part1);
				tvEnd.setText(part2+" "+part3);
			}
			
			tvColor.setBackground(setColor(bean));
			note=bean.getPhone_notes();
			// split drops trailing empty strings, so a note ending in newlines adds no blank rows,
			// but an empty note still yields one element and one bare "- " row.
			separated = note.split("\n");

			lnTextView = (LinearLayout) eventdialog.findViewById(R.id.lnTextView);
			lnrDelete = (LinearLayout) eventdialog.findViewById(R.id.lnrDelete);
			lnrEdit = (LinearLayout) eventdialog.findViewById(R.id.lnrEdit);
			lnrShare = (LinearLayout) eventdialog.findViewById(R.id.lnrShare);
			lnrAddToWidget = (LinearLayout) eventdialog.findViewById(R.id.lnrAddToWidget);
			// The widget action is hidden for phonebook tasks because its handler reads only the
			// diary list.
			lnrAddToWidget.setVisibility(View.GONE);
			txtSpace.setVisibility(View.GONE);

		}else
		{
			TaskBean bean = tdata.get(0);
			
			pid=String.valueOf(bean.getTask_id());
			tvTask.setText(bean.getTask_title());
			tvCategory.setText(bean.getCat_name());
			tdate=bean.getTask_date();
			tvColor.setBackground(setColor(bean));
			if(bean.getTask_alarm().equals("01-01-2000 06:00 AM"))
			{
				tvStart.setText("--:--");
				tvEnd.setText("--:--");
			}
			else
			{
				String string = bean.getTask_alarm();
				String[] parts = string.split(" "); 
				String part1 = parts[0]; 
				String part2 = parts[1];
				String part3 = parts[2];
				tvStart.setText(part1);
				tvEnd.setText(part2+" "+part3);
			}
			
			tvColor.setBackground(setColor(bean));
			note=bean.getTask_notes();
			separated = note.split("\n");

			lnTextView = (LinearLayout) eventdialog.findViewById(R.id.lnTextView);
			lnrDelete = (LinearLayout) eventdialog.findViewById(R.id.lnrDelete);
			lnrEdit = (LinearLayout) eventdialog.findViewById(R.id.lnrEdit);
			lnrShare = (LinearLayout) eventdialog.findViewById(R.id.lnrShare);
			lnrAddToWidget = (LinearLayout) eventdialog.findViewById(R.id.lnrAddToWidget);
			lnrAddToWidget.setVisibility(View.VISIBLE);
			txtSpace.setVisibility(View.VISIBLE);
		}
		
		
		
			// Each note line adds two children to lnTextView, an indented serif TextView prefixed
			// with "- " and a divider View, so "a\nb" adds four views: text, divider, text,
			// divider.
			TextView[] textViewArray = new TextView[separated.length];
			  View[] myViewsrel = new View[separated.length];
              for(int i=0;i<textViewArray.length;i++)
              {
                  textViewArray[i] = new TextView(context);
                  myViewsrel[i] = new View(context);
                  RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                  // Margins, padding and the divider height are raw pixel values.
                  params.leftMargin=50;
                  params.topMargin = 5;
            	  params.bottomMargin = 5;	
            	  // params1 belongs to the divider; only its height is fixed, to 2 pixels.
            	  params1.height=2;
                  textViewArray[i].setText("- "+separated[i]);
                  textViewArray[i].setTextSize(12);
                  textViewArray[i].setTypeface(Typeface.SERIF);
                  textViewArray[i].setTextColor(context.getResources().getColor(R.color.black));
                  textViewArray[i].setPadding(10,0,0,0);
                  textViewArray[i].setLayoutParams(params);
                  myViewsrel[i].setBackgroundColor(context.getResources().getColor(R.color.general_background));
                  myViewsrel[i].setLayoutParams(params1);
                  lnTextView.addView(textViewArray[i]);
                  lnTextView.addView(myViewsrel[i]);
              }
		 
              // Shares the texts currently displayed plus the task date and the full note as plain
              // text through ACTION_SEND; for the fixed alarm value the reminder fields read
              // --:--.
              lnrShare.setOnClickListener(new OnClickListener() {
      			
      			@Override
      			public void onClick(View v) {
					String shareBody ="\nTask Name :-"+tvTask.getText().toString()+"\n"+"Category :- "+tvCategory.getText().toString()+"\n"+"Reminder Date :- "+tvStart.getText().toString()+"\n"+"Reminder Time :- "+tvEnd.getText().toString()+"\n"+"Task Date :- "+tdate+"\n"+"Task Note :- "+note+"\n";
      				String out = "My Diary Share : " + "\n"+shareBody;
      				Intent i = new Intent();
    				i.setAction(android.content.Intent.ACTION_SEND);
    				
    				i.putExtra(android.content.Intent.EXTRA_TEXT, out);
    				i.setType("text/plain");
    				context.startActivity(i);
      			}
      		});
              lnrEdit.setOnClickListener(new OnClickListener() {
  			
  			@Override
  			public void onClick(View v) {
  				// Both branches open AddDiaryTaskActivity in edit mode with the same id; selected
  				// is "0" for diary and "1" for phonebook tasks, and date comes from the row loaded
  				// at construction.
  				if(type!=1)
  				{
	  				Intent intent=new Intent(context,AddDiaryTaskActivity.class);
	  				intent.putExtra("action", "edit");
	  				intent.putExtra("id", pid);
	  				intent.putExtra("selected", "0");
	  				intent.putExtra("date", tdata.get(0).getTask_date());
	  				context.startActivity(intent);
  				}
  				else
  				{
	  				Intent intent=new Intent(context,AddDiaryTaskActivity.class);
	  				intent.putExtra("action", "edit");
	  				intent.putExtra("id", pid);
	  				intent.putExtra("selected", "1");
	  				intent.putExtra("date", data.get(0).getPhone_date());
	  				context.startActivity(intent);
  				}
  				// The details dialog closes once the editor has been started.
  				eventdialog.dismiss();
  			}
  		});
              lnrAddToWidget.setOnClickListener(new OnClickListener() {

     			@Override
     			public void onClick(View v) {
     				// Only diary tasks reach here because the button is hidden for type 1, so
     				// tdata holds the loaded row.
     				TaskBean taskbean=tdata.get(0);
     				/*Addwidget*/
     				String date="";
					String string = taskbean.getTask_alarm();
     				date=taskbean.getTask_date();
					Log.d(TAG, "date-"+date);
					Log.d(TAG, "string-"+string);
					String[] parts = string.split(" "); 
					String part1 = parts[0]; 
					String part2 = parts[1];
					String part3 = parts[2];
					Log.d(TAG, "PART1-"+part1);
					Log.d(TAG, "PART2-"+part2);
					Log.d(TAG, "PART3-"+part3);
					Log.e(TAG, "onClick: " + taskbean.getTask_id());
					Log.e(TAG, "isAvailable: " + taskbean.isWidget());
					// The task is added only if neither the in-memory flag nor the stored status
					// marks it; e.g. a stored status of "1" shows the already-available toast even
					// when isWidget is false.
					if (!taskbean.isWidget() && !taskbean.getTask_w_status().equals("1")) {
						taskbean.isWidget = true;
						taskbean.setTask_w_status("1");
						// The setters above change only the bean, and this call persists the whole
						// row. Integer.parseInt throws NumberFormatException on a non-numeric
						// category id. The task date is passed as the date and, as yyyy-MM-dd, as the
						// repeat anchor.
						dataHelper.updateTaskDiary(String.valueOf(taskbean.getTask_id()), Integer.parseInt(taskbean.getTask_cat_id()), taskbean.getTask_title(),taskbean.getTask_w_status(), taskbean.getTask_from(), taskbean.getTask_to(), taskbean.getTask_repeat(), taskbean.getTask_alarm(), taskbean.getTask_notes(), date, date.substring(6) + "-" + date.substring(0, 5), taskbean.getTask_duration());
						// After saving, the widget provider is asked to redraw so it can pick up
						// the new status.
						updateWidget();
						Toast.makeText(context, "Task successfully added to widget", Toast.LENGTH_SHORT).show();

					}else
					{
						Toast.makeText(context, "Task already available in widget", Toast.LENGTH_SHORT).show();
					}
					// The details dialog closes in both branches.
					eventdialog.dismiss();
     				/*Addwidget*/
     			}
     		});
              // Opens a confirmation dialog; OK deletes, while the close icon and Cancel dismiss
              // both the confirmation and the details dialog without deleting.
              lnrDelete.setOnClickListener(new OnClickListener() {
      			
      			@Override
      			public void onClick(View v) {
      				final Dialog builder = new Dialog(context);
      			    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
      			    
					View v1 = LayoutInflater.from(context).inflate(R.layout.dialog_design, null);
			        TextView tvDialogMessage = (TextView) v1.findViewById(R.id.tvDialogMessage);
			        TextView tvDialogTitle = (TextView) v1.findViewById(R.id.tvDialogTitle);
			        ImageView ivDialogClose = (ImageView) v1.findViewById(R.id.ivDialogClose);
			        TextView tvDialogok = (TextView) v1.findViewById(R.id.tvDialogok);
			        TextView tvDialogCancel = (TextView) v1.findViewById(R.id.tvDialogCancel);
			        
			        tvDialogMessage.setText("Are you sure you want to remove task?");
			        tvDialogTitle.setText("Remove Task");
			        tvDialogok.setOnClickListener(new OnClickListener() {

      			        @Override
      			        public void onClick(View v) {
							if(type==1)
							{
	        					// A return value of 1 counts as success; any other value shows the
	        					// failure toast.
	        					int check=dataHelper.deleteTaskPhonebook(pid);
	        					if(check==1)
	        					{
	        						// After a successful delete, Webservice.updateLoader is called
	        						// with the REFRESH_SELECT action string and true.
	        						Webservice.updateLoader(context, "com.ixdatix.spucommunicator.REFRESH_SELECT", true);
	        						Toast.makeText(context, "Task deleted", Toast.LENGTH_SHORT).show();
	        					
	        					}else
	        					{
	        						Toast.makeText(context, "Task not deleted", Toast.LENGTH_SHORT).show();
	        					}
							}else
							{
	        					int check=dataHelper.deleteTaskDiary(pid);
								if(check==1)
								{
									Webservice.updateLoader(context, "com.ixdatix.spucommunicator.REFRESH_SELECT", true);
									Toast.makeText(context, "Task deleted", Toast.LENGTH_SHORT).show();
									// Only diary deletes refresh the widget, since only diary
									// tasks can be added to it from this dialog.
									updateWidget();

								}else
								{
									Toast.makeText(context, "Task not deleted", Toast.LENGTH_SHORT).show();
								}
							}
        					// Both dialogs close after OK whatever the delete result.
        					eventdialog.dismiss();
		  			        builder.dismiss();
		  				}
      			    });
		  			ivDialogClose.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							builder.dismiss();
							eventdialog.dismiss();
						}
					});
		  			tvDialogCancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							builder.dismiss();
							eventdialog.dismiss();
						}
					});
		  			// With cancel disabled, neither Back nor a tap outside closes the
		  			// confirmation; only its three controls do.
		  			builder.setCancelable(false);
		  			builder.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_bg));
		  			builder.getWindow().getAttributes().windowAnimations=R.style.DialogTheme;
		  			builder.setContentView(v1);
      			    builder.show();
      				
      			}
      		});	
              // Shown only after every listener is attached.
              eventdialog.show();
	}

	/**
	 * Sends an explicit broadcast with action update_widget to MyWidgetProvider through a
	 * PendingIntent with request code 0; FLAG_CANCEL_CURRENT drops any earlier matching
	 * PendingIntent first, and a CanceledException from send() is only logged.
	 */
	private void updateWidget() {
		try {
			Intent intent = new Intent(context, MyWidgetProvider.class);
			// Set the action for the intent.
			// When the action is invoked, Android calls the onReceive() method
			// defined in the MyWidgetProvider class
			intent.setAction("update_widget");
			PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT).send();
		} catch (PendingIntent.CanceledException e) {
			Log.e(TAG, "Error widgetTrial()=" + e.toString());
		}
	}

	/**
	 * Builds the category swatch as a top-to-bottom gradient of the three category colors with
	 * square corners; Color.parseColor throws IllegalArgumentException on a string it cannot
	 * parse, e.g. one without a leading # that is not a known color name.
	 */
	private GradientDrawable setColor(PhoneTaskBean bean)
	{
		String color1 = bean.getCat_color1();
		String color2 = bean.getCat_color2();
		String color3 = bean.getCat_color3();
		//create an array of all colours
		 int[] gradientColors = { Color.parseColor(color1), Color.parseColor(color2),Color.parseColor(color3)};
		//set all the parameters of your gradient
		 GradientDrawable gd = new GradientDrawable(Orientation.TOP_BOTTOM, gradientColors);
		 gd.setCornerRadius(0f);
		 return gd;
	}
	/**
	 * Same gradient for a diary task bean; the two overloads differ only in the bean type.
	 */
	private GradientDrawable setColor(TaskBean bean)
	{
		String color1 = bean.getCat_color1();
		String color2 = bean.getCat_color2();
		String color3 = bean.getCat_color3();
		//create an array of all colours
		 int[] gradientColors = { Color.parseColor(color1), Color.parseColor(color2),Color.parseColor(color3)};
		//set all the parameters of your gradient
		 GradientDrawable gd = new GradientDrawable(Orientation.TOP_BOTTOM, gradientColors);
		 gd.setCornerRadius(0f);
		 return gd;
	}
}
