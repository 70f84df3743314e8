/*
 * Drives the splash-screen loading bar and its frame animation from the shared percentage
 * SIGConstants.WORK_COMPLETED. initializeProgressBar reads the screen width, setBarContent looks
 * up the views, and onSceneLoadCheckPoint resets the bar, measures the container and starts a
 * loop. In that loop, startProgressBar waits 500 ms, sizes the bar and calls updateProgress, which
 * adds one percent and schedules the next step. loadingComplete jumps to 100, which stops further
 * increments.
 */
package com.zenlenix.sig.engine.gl.managers;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenix.sig.engine.R;
import com.zenlenix.sig.engine.constants.SIGConstants;
import com.zenlenix.sig.engine.utils.SIGLogger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.Timer;

public class ProgressBarManager {

	/**
	 * When false, every method except the accessors, the constructor and initializeProgressBar
	 * returns without doing anything.
	 */
	private boolean isEnabled=true;
	/**
	 * Holds 720 until initializeProgressBar replaces it with the display width.
	 */
	private float mScreenWidth = 720;
	
	protected SIGMainGameActivity mMain;
	TextView mLoadingTextView=null;
	TextView mSignInTextView=null;
	private ImageView iv_proress=null;
	
	private ImageView iv_animation=null;
	
	private RelativeLayout  iv_Container=null;
	
	private Timer mProgressBarTimer=null;
	
	/**
	 * Holds 300 until onSceneLoadCheckPoint replaces it with the container's measured width.
	 */
	private int containSize=300;
	private int BAR_PADDING=2;
	/**
	 * The bar is capped at 83% of the container plus BAR_PADDING, e.g. 249 + 2 = 251 px on 300 px.
	 */
	private float barLimit=0.83f;
	/**
	 * Each percent above 10 adds 0.95% of the container width, e.g. 2.85 px per percent on 300 px.
	 */
	private float incrementRatio=0.0095f;
	private float halfOfBar=.30f;
	
	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
	
	public ImageView getIv_animation() {
		return iv_animation;
	}

	public void setIv_animation(ImageView iv_animation) {
		this.iv_animation = iv_animation;
	}

	public RelativeLayout getIv_Container() {
		return iv_Container;
	}

	public void setIv_Container(RelativeLayout iv_Container) {
		this.iv_Container = iv_Container;
	}

	public ProgressBarManager(SIGMainGameActivity mainGameActivity) {
		super();
		mMain = mainGameActivity;
	}
	/**
	 * Call this before setBarContent, because that method sizes the bar from mScreenWidth.
	 */
	public void initializeProgressBar(){
		SIGConstants.WORK_COMPLETED=0;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		mMain.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		mScreenWidth = (float) displayMetrics.widthPixels;
	}
	
	public void setBarContent(){
		if(isEnabled==true){
			mLoadingTextView= (TextView)mMain.findViewById(R.id.textViewSplash);
			mLoadingTextView.setTypeface(null,Typeface.BOLD);
			mSignInTextView= (TextView)mMain.findViewById(R.id.textViewSignIn);
			iv_proress=(ImageView)mMain.findViewById(R.id.iv_progressbar);
			// The starting bar width is 4% of the screen width, e.g. 28 px on 720 px.
			iv_proress.getLayoutParams().width = (int)(mScreenWidth *.04f);
			
			iv_animation=(ImageView)mMain.findViewById(R.id.imageViewanimation);
			iv_animation.setVisibility(View.GONE);
			
			iv_Container=(RelativeLayout)mMain.findViewById(R.id.rl_progressbar_container);
		}
	}
	
	
	public void animate(){
		
		if(isEnabled==true){
			try
			{
				// The drawable that is started or stopped is the one fetched before the background
				// is reassigned; a null view or a non-animation background throws and is ignored.
				AnimationDrawable frameAnimation = (AnimationDrawable) iv_animation.getBackground();
			    
				iv_animation.setBackgroundResource(R.drawable.progressbaranimation);   //reassign the bg
			    
				// Only while the game is paused is the container hidden and the animation shown,
				// on the UI thread.
				if(mMain.gamePaused==true)
				{
					mMain.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {

							iv_Container.setVisibility(View.GONE);
							iv_animation.setVisibility(View.VISIBLE);
							
						}
					});
				    frameAnimation.start();
				}
			}
			catch(Exception e)
			{
			   // do nothing
			}
			
		}
		
	}
	
	
	
	
	public void stopAnimate(){

		if(isEnabled==true)
		{
			try
			{
				AnimationDrawable frameAnimation = (AnimationDrawable) iv_animation.getBackground();
			    
				iv_animation.setBackgroundResource(R.drawable.progressbaranimation);   //reassign the bg
			    frameAnimation.stop();
			}
			catch(Exception e)
			{
			   // do nothing
			}
			
		}
		
	}
	
	public void loadingComplete()
	{
		
		if(isEnabled==true){
			SIGConstants.WORK_COMPLETED=100;
			mLoadingTextView.setText("Loading Complete.");
			SIGLogger.e("widht "+containSize);
			// This sets the capped width without padding, e.g. 249 px on 300 px.
			iv_proress.getLayoutParams().width = (int)(containSize * barLimit);
		}
	}
	
	public void restProgressBar(){
		if(isEnabled==true){
		    SIGConstants.WORK_COMPLETED=10;
	        mLoadingTextView.setText("Loading  "+String.valueOf(SIGConstants.WORK_COMPLETED)+" %");
	        SIGLogger.e("rest bar"+SIGConstants.WORK_COMPLETED);
	        // Resets the bar to 10% and sizes it to 30% of the container, e.g. 90 px on 300 px.
	        iv_proress.getLayoutParams().width = (int)(containSize * (halfOfBar ));
		}
	}
	
	public void onSceneLoadCheckPoint(){
		if(isEnabled==true){
			restProgressBar();
			// gamePaused is cleared first, so the following animate call only reassigns the
			// background.
			mMain.gamePaused=false;
			animate();
			// The measured width is 0 until the container has been laid out, and every width
			// derived from it would then be 0.
			containSize=iv_Container.getMeasuredWidth();
			SIGLogger.e("container widht "+iv_Container.getMeasuredWidth());
		    mSignInTextView.setText(" ");
		    SIGConstants.WORK_COMPLETED=50;
		    SIGLogger.e("load scene finish"+SIGConstants.WORK_COMPLETED);
		    iv_proress.getLayoutParams().width = (int)(containSize * (halfOfBar ));
		    startProgressBar();
		}
	}
	
	public void startProgressBar()
	{
		if(isEnabled==true){
				// This schedules one tick 500 ms ahead; updateProgress then calls back here, so
				// ticks repeat every half second from 50%.
				mMain.uiHandler.postDelayed(new Runnable() {
			    	
					@Override
					public void run() {
				    	// The width is (percent - 10) * containSize * 0.0095, e.g. 50% on 300 px
				    	// gives 40 * 2.85 = 114 px, capped as in updateProgress.
				    	if((int) ((SIGConstants.WORK_COMPLETED-10) * (containSize * incrementRatio  )) <= (int) (containSize *barLimit)+BAR_PADDING)
				    		iv_proress.getLayoutParams().width = (int)((SIGConstants.WORK_COMPLETED-10) * (containSize *  incrementRatio  )) ;
					    
				    	updateProgress();
					}
				}, 500);
		}
	}
	public void updateProgress()
	{
		if(isEnabled==true)
		{
			// The increment is posted to the bar view, so it happens after this method returns and
			// stops at 100.
			iv_proress.post(new Runnable() {
				
				@Override
				public void run() {
					if(SIGConstants.WORK_COMPLETED<100){
						
						if((int) ((SIGConstants.WORK_COMPLETED-10) * (containSize * incrementRatio  )) <= (int) (containSize *barLimit)+BAR_PADDING)
						{
							iv_proress.getLayoutParams().width = (int) ((SIGConstants.WORK_COMPLETED-10) * (containSize * incrementRatio  )  );
						}
						
						SIGLogger.e("Prog Bar width ................ "+iv_proress.getLayoutParams().width);
						
						SIGConstants.WORK_COMPLETED=SIGConstants.WORK_COMPLETED+1;
						mLoadingTextView.setText("Loading  "+String.valueOf(SIGConstants.WORK_COMPLETED)+" %");
					}
				}
			});
			
			// The loop stops rescheduling once the shared value reaches 99, so progress from 50
			// takes about 25 seconds.
			if(SIGConstants.WORK_COMPLETED<99)
				startProgressBar();
				
		}
	}

		
}
