/*
 * Fills a popup view with one homework's overall review: submit time, whether it was corrected,
 * and the score, corrector, correction time and comment from the first correction record. The
 * layout is inflated into the view itself, so findControl looks up children on this view. The
 * close icon calls the close listener the PopupWindowView base provides, if one is set.
 */
package com.hb.weex.ui.homework;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.weex.R;
import com.hb.weex.net.model.homework.GetHomeWorkGeneralResultData;

/**
 * 总评弹出框
 */
public class GeneralView extends PopupWindowView<GetHomeWorkGeneralResultData>
{

	public GeneralView(Context context, GetHomeWorkGeneralResultData item)
	{
		super(context, item);
		init(context);
	}
	
    public void init(Context context)
    {
    	LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.view_homework_general, this);

        findControl(rootView);
    }
    
    @Override
    public void findControl(View rootView)
    {
    	TextView submitTime = (TextView)findViewById(R.id.homework_sumbit_time);
    	TextView correct = (TextView)findViewById(R.id.homework_correct);
    	TextView score = (TextView)findViewById(R.id.homework_score);
    	TextView correctPeople = (TextView)findViewById(R.id.homework_correct_people);
    	TextView correctTime = (TextView)findViewById(R.id.homework_correct_time);
    	TextView comment = (TextView)findViewById(R.id.homework_comment);
    	ImageView closeImgView = (ImageView)findViewById(R.id.iv_close);

        closeImgView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v) 
            {
            	if(closeListener != null)
            	{
            		closeListener.close();
            	}
            }
        });
        
        if(item != null)
        {
        	submitTime.setText(Html.fromHtml(item.getSubmitTime()));
        	correct.setText(Html.fromHtml(item.isChecked() ? getResources().getString(R.string.homework_correct) : getResources().getString(R.string.homework_uncorrect)));
        	// Only the first correction record is shown. With no records, those four fields keep
        	// their layout defaults.
        	if(item.getCorrectRecordList().size()>0) {

				score.setText(Html.fromHtml(item.getCorrectRecordList().get(0).getScore()));
				correctPeople.setText(item.getCorrectRecordList().get(0).getCorrectPeople());
				correctTime.setText(Html.fromHtml(item.getCorrectRecordList().get(0).getCorrectTime()));
				comment.setText(Html.fromHtml(item.getCorrectRecordList().get(0).getComment()));
			}
        }
    }
}
