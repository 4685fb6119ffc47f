/*
 * Plays one bundled stotram recording on a single screen, with play/pause/resume, stop, a
 * repeat-count spinner, a seek bar and time labels, plus ad, rating and app-list dialogs. The text
 * of startPause doubles as the playback state: Play means no active playback, Pause means playing
 * and Resume means paused. startPlayer, the stop button, audio-focus changes and the timer tick
 * all read and rewrite that text. The one MediaPlayer lives in audioPlay's static field, so every
 * path goes through that class. mUpdateTimeTask reposts itself on mHandler every 100 ms to refresh
 * the labels and seek bar, and it returns the UI to Play once playback ends.
 */
package apk.my3arts.com.sriannapoornadevistotram;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, AudioManager.OnAudioFocusChangeListener, AdapterView.OnItemSelectedListener  {

    static Button startPause;
    Button stop,lyrics,bMyApps,bRate;
    /**
     * lyricsAdd counts lyrics clicks so that every third one shows an ad; name is the track name
     * that every startPlayer call passes.
     */
    int lyricsAdd=0;String ButtonText="Play",name="Annapoornaashtakam";
	Button exit;
    LinearLayout ll1;
    int addTime=0, firstTimeAd = 0;


    private AudioManager mAudioManager;
	private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Starts at 1 and grows after each stop click that finds a player, so the ad in the playing
     * branch fires when the value is 3, 6, 9 and so on.
     */
    int stopAddint = 1;
	int track = 1;

    
	private TextView songName,songCurrentDurationLabel;
	private TextView songTotalDurationLabel;
	
	private int seekForwardTime = 5000; // 5 seconds
    private int seekBackwardTime = 5000; // 5 seconds
    private Handler mHandler = new Handler();
    private static utilsmplayer utils;
    static SeekBar pbar;
    
    /**
     * Number of plays per start; 999999 is the value the Repeat forever item sets, and the code
     * treats it as endless looping.
     */
    public int song_times = 1;
    /**
     * Counts spinner selections. The spinner reports an initial selection after setAdapter, so
     * only the later ones restart playback.
     */
    int songSelectionCount = 0;
    Context mcontext;





    @Override
	protected void onDestroy() {
		// Always call the superclass method first

		super.onDestroy();
		// Neither the self-reposting tick nor the audio focus may keep this activity alive.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mAudioManager.abandonAudioFocus(this);
	}



	@Override
	protected void onResume() {
		// Always call the superclass method first

		super.onResume();


	}

	@Override
	protected void onPause() {
		// Always call the superclass method first
		
		super.onPause();
		
	}


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }




    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the ad object store its own state in the same bundle.
        startAppAd.onSaveInstanceState(outState);
    }
	
	@Override
    public void onBackPressed() {
        // Sends the whole task to the background instead of finishing, so playback and the tick
        // keep running; only the exit dialog finishes the activity.
        moveTaskToBack(true);
    }



	
	@Override

	public void onAudioFocusChange(int focusChange) {
	    // Audio-focus loss codes (loss, transient loss, loss with ducking) are negative and gains
	    // are positive. Every loss therefore pauses active playback, and any gain resumes playback
	    // whose label is Resume, including a pause the user made.
	    if (focusChange <= 0) {
	        //LOSS -> PAUSE
	                if(startPause.getText().equals("Pause")){
	    				audioPlay.pauseAudio();
	    				startPause.setText("Resume");
	    			}
	        }
	        else{
	        //GAIN -> PLAY
	        	if(startPause.getText().equals("Resume")){
		    				audioPlay.playAudio();
		    				startPause.setText("Pause");
	        	}
	        }
	}



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        setContentView(R.layout.activity_main);
        
        startPause = findViewById(R.id.buttonPlay);
        exit   	   = findViewById(R.id.buttonExit);
        stop 	   = findViewById(R.id.buttonStop);
        lyrics  	   = findViewById(R.id.buttonLyrics);
        songCurrentDurationLabel   = findViewById(R.id.songCurrentDurationLabel);
        songTotalDurationLabel   = findViewById(R.id.songTotalDurationLabel);
        songName   = findViewById(R.id.songName);

        bMyApps = findViewById(R.id.bmyApps);
        bRate = findViewById(R.id.bRate);
   
        mAudioManager =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once here for music; losses and gains then arrive at
        // onAudioFocusChange until onDestroy abandons it.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        mcontext = getApplicationContext();
		
		pbar 	   = findViewById(R.id.seekBar);
		utils	   = new utilsmplayer();
		
		ImageView img = findViewById(R.id.imageView);
		img.setBackgroundResource(R.drawable.annapoornadevi_bg);
		// The bar stays disabled until startPlayer begins playback, so it cannot be dragged while
		// there is no playback position.
		pbar.setEnabled(false);
		pbar.setOnSeekBarChangeListener(this);
		Spinner spinnerTimes = findViewById(R.id.spinner_times);
		// The listener is registered before setAdapter, so the spinner's initial selection reaches
		// onItemSelected, where songSelectionCount absorbs it.
		spinnerTimes.setOnItemSelectedListener(this); 
		
		// spinner Drop down elements
		List<String> categories = new ArrayList<String>();
		// These labels are matched verbatim in onItemSelected; an item renamed here alone would
		// leave song_times unchanged.
		categories.add("1 Time");
		categories.add("Repeat 3");
		categories.add("Repeat 5");
		categories.add("Repeat 11");
		categories.add("Repeat 21");
		categories.add("Repeat 36");
		categories.add("Repeat 108");
		categories.add("Repeat 1116");
		categories.add("Repeat forever");
 
		// Creating adapter for spinner
		final ArrayAdapter<String> dataAdapter;
		// Overrides only the drop-down rows, giving them black text and the button background. The
		// cast holds because the drop-down layout set below is a single text view.
		dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories) {

			@Override
			public View getDropDownView(int position, View convertView,
										ViewGroup parent) {
				final View view = super.getDropDownView(position, convertView, parent);
				TextView textView = (TextView) view;
				textView.setTextColor(Color.parseColor("#000000"));
				textView.setBackgroundResource(R.drawable.newbutton);
				return view;
			}
		};
 
		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
 
		// attaching data adapter to spinner
		spinnerTimes.setAdapter(dataAdapter);

		// When the button starts out as Play, this runs startPlayer's Play branch and stops the
		// player at once, so audioPlay.mplayer exists before any click tests it. The tick started
		// there then sees a stopped player and resets the label to Play and the bar to 0.
		startPlayer(name);
		audioPlay.stopAudio();
        
            lyrics.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

					lyricsAdd++;
               
                    Intent intent = new Intent(getApplicationContext(),lyricsPage.class);
                    // lyricsPage reads only the id extra; track is 1 for the one track.
                    intent.putExtra("id",track);
                    intent.putExtra("seekbarlyStatus",pbar.getProgress());
                    intent.putExtra("startButtonText", startPause.getText());
                    startActivity(intent);

					// Ads follow every third lyrics click (3, 6, 9), and a new offer wall is
					// loaded after each show.
					if (lyricsAdd % 3 == 0) {
						startAppAd.showAd();
						startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL); // load an offer wall
					}
			}
        });

        	exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	exitApp();
            }
        });
        

		stop.setOnClickListener(new View.OnClickListener() {
			String msg = "Either Track is Paused or Stopped";
			public void onClick(View v) {
				// Does nothing until a player exists.
				if (audioPlay.mplayer != null) {
								if (audioPlay.mplayer.isPlaying()) {

									// A playing track is rewound and stopped. The Play label sends
									// the next click through startPlayer's Play branch, which
									// creates a new player.
									audioPlay.seekTo(0);
									audioPlay.stopAudio();
									startPause.setText("Play");

									if (stopAddint % 3 == 0) {
										startAppAd.showAd();
										startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL); // load an offer wall
									}

								} else if (startPause.getText().equals("Resume")) {
									// A paused track is started, rewound and stopped, so it ends
									// in the same stopped state as the playing case.
									audioPlay.playAudio();
									audioPlay.seekTo(0);
									audioPlay.stopAudio();
									startPause.setText("Play");
								}

								// Runs in every state once a player exists, including when the
								// label already reads Play.
								songName.setText("Annapoornaashtakam");
								stopAddint++;
								pbar.setEnabled(false);
							}
						}

		});


        bMyApps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myapps();
			}
        });

        bRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myappsrate();
			}
		});

        
		startPause.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// One handler serves all three labels; startPlayer decides from the current text
				// whether to start, pause or resume.
				startPlayer(name);
			}
		});


		
    } // End of main



	protected void toastSend(String str){
		Toast.makeText(MainActivity.this, str, Toast.LENGTH_LONG).show();
	}

	
	protected void myappsrate(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Thanks for using our App Please rate us?")
		       .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
					   // The market: URI opens the store app. If no app handles it,
					   // ActivityNotFoundException makes the code fall back to the web page for
					   // the same package.
					   Uri uri2 = Uri.parse("market://details?id=" + getPackageName());
					   Intent goToMarket2 = new Intent(Intent.ACTION_VIEW, uri2);
					   // To count with Play market backstack, After pressing back button,
					   // to taken back to our application, we need to add following flags to intent.
					   goToMarket2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
							   Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
							   Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					   try {
						   startActivity(goToMarket2);
					   } catch (ActivityNotFoundException e) {
						   startActivity(new Intent(Intent.ACTION_VIEW,
								   Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
					   }
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
    }
	protected void myapps(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to View all our Apps?")
		       .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(final DialogInterface dialog, final int id) {
					   // Uses the same store-then-web fallback as myappsrate, for the developer
					   // listing.
					   final Uri uri = Uri.parse("market://developer?id=Example+Studio");
					   final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					   // To count with Play market backstack, After pressing back button,
					   // to taken back to our application, we need to add following flags to intent.
					   goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
							   Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
							   Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					   try {
						   startActivity(goToMarket);
					   } catch (final ActivityNotFoundException e) {
						   startActivity(new Intent(Intent.ACTION_VIEW,
								   Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
					   }
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(final DialogInterface dialog, final int id) {
		                dialog.cancel();
		           }
		       });
		final AlertDialog alert = builder.create();
		alert.show();
    }
	
	protected void exitApp() {
		    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Are you sure you want to exit?")
				       .setCancelable(false)
				       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        		// Stops the player only if it is playing, then finishes; onDestroy
				        		// then removes the tick and gives up focus.
				        		if (audioPlay.mplayer != null){	
						    		   if (audioPlay.mplayer.isPlaying())
						    		   	audioPlay.stopAudio();
						    		   }
				        	   	 finish();
				           }
				       })
				       .setNegativeButton("No", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
		    }

		protected void startPlayer(String name2) {
			// Saves the label as it is on entry. The branches below rewrite startPause, but the
			// Play and Resume cases are judged on this saved value.
			ButtonText = startPause.getText().toString();		

			// Release a player that is still playing before a new start
			  try {
			  // A player that is still playing while the label says Play is reset and released
			  // before the Play branch creates a new one.
			  if (audioPlay.mplayer != null){
			   	if (audioPlay.mplayer.isPlaying()) 
			   	{
			   	if(ButtonText.equals("Play"))
			   	{
			   		audioPlay.mplayer.reset();
			   		audioPlay.release();     	    	 
			    	}
			   	}			   	  
			  }  
			  } 
			  catch (IllegalArgumentException e) {
			   e.printStackTrace();
			  } 
			  catch (IllegalStateException e) {
			   e.printStackTrace();
			  }
			  
			// For handling the IllegalArgumentException
				  try {
				   	// A Pause label means the track is playing, so it is paused and the button
				   	// offers Resume.
				   	if(startPause.getText().equals("Pause"))
					{		
				   		 audioPlay.pauseAudio();
						 startPause.setText("Resume");
					}
				         	 
				   	else {
				   		
			        	// The Play branch builds a fresh player from the raw resource, so each
			        	// start begins from the top.
			        	if(ButtonText.equals("Play"))
				    	{ 
			           	 Toast.makeText(MainActivity.this,"Song Selected: "+ name2,Toast.LENGTH_LONG).show();
						
		    	 		if(name2.equals("Annapoornaashtakam"))
		    	 		{	audioPlay.mplayerCreate(MainActivity.this,R.raw.sriannapoornastotram);	
		    	 		track=1;
		    	 		}
				    	 
							// Sets the status by repeat count: song_times 3 shows "0/3 Times
							// played", 999999 shows "Looping Forever", and 1 shows "Playing" plus
							// the name.
							if(song_times>1 && song_times!=999999) {
								String txt = "0/"+song_times+" Times played";
								songName.setText(txt);
							}
							else if(song_times==999999){
								String txt = "Looping Forever";
								songName.setText(txt);
							}
							else if(song_times==1){
								String txt = "Playing " + name2;
								songName.setText(txt);
							}
							 
							// Repeat the track until the selected count is reached
					  	 audioPlay.mplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					  		// n counts completed plays, and every Play start attaches a new
					  		// listener with its own counter. With song_times 3: the first
					  		// completion shows 1/3 and restarts (n becomes 2), the second shows
					  		// 2/3 and restarts (n becomes 3), and the third shows 3/3 and stops,
					  		// giving three plays in all. The forever value restarts on every
					  		// completion without changing the text.
					  		int n = 1;
					  		@Override
					  		public void onCompletion(MediaPlayer mp) {
								if(song_times!=999999){
									String txt = n + "/"+song_times+" Times played";
									songName.setText(txt);
									if (n<song_times) {
										if (mp != null) {
											mp.start();
											startPause.setText("Pause");
											n++;
											pbar.setEnabled(true);
										}
									}
								}else if(song_times==999999){
									if (mp != null) {
										mp.start();
										pbar.setEnabled(true);
										startPause.setText("Pause");
									}
								}
						
							}
						});		
					  	 										 
			    	 audioPlay.playAudio();
					 pbar.setEnabled(true);
					 pbar.setProgress(0);
					 // A maximum of 100 matches the 0 to 100 percentage that the tick computes.
					 pbar.setMax(100);
					 startPause.setText("Pause");				 
				   	 
					 // Starts the self-reposting tick that keeps the labels and the bar in step.
					 updateProgressBar();
				}
		        	
				 else if(ButtonText.equals("Resume"))
				 {
					 // The Resume branch continues the paused player from its current position.
					 audioPlay.playAudio();
			    	 startPause.setText("Pause");				
			    	 pbar.setEnabled(true);
				 }	
		        }	   	
			  }
			  catch (IllegalArgumentException e) {
			   // MediaPlayer calls made in a state the player does not allow throw
			   // IllegalStateException; these are printed, and the label stays as last set.
			   e.printStackTrace();
			  }
			  catch (IllegalStateException e) {
			   e.printStackTrace();
			  }
		}
	
	
	public void updateProgressBar() {
        // Posts only the first tick; each run of mUpdateTimeTask then reposts itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }
	
	
	
	
	@Override
	public void onCompletion(MediaPlayer mp) {
	}
	
	 @Override
	    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
	    }

	    /**
	     * When user starts moving the progress handler
	     * */
	    @Override
	    public void onStartTrackingTouch(SeekBar seekBar) {
	        // remove message Handler from updating progress bar
	        mHandler.removeCallbacks(mUpdateTimeTask);
	    }

	    /**
	     * When user stops moving the progress handler
	     * */
	    @Override
	    public void onStopTrackingTouch(SeekBar seekBar) {
	        mHandler.removeCallbacks(mUpdateTimeTask);
	        int totalDuration = audioPlay.mplayer.getDuration();
	        // Maps progress back to milliseconds in whole seconds. For example, progress 50 of a
	        // 183,400 ms track gives 183 s, and 0.5 × 183 = 91.5 truncates to 91, so the seek goes
	        // to 91,000 ms.
	        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
	        
	        // forward or backward to certain seconds
	        audioPlay.seekTo(currentPosition);
	        
	        // update timer progress again
	        updateProgressBar();
	    }
	    
	    /**
	     * Runs on mHandler, on the main thread, so it may touch views.
	     */
	    private Runnable mUpdateTimeTask = new Runnable() {
	        public void run() {
	            long totalDuration = audioPlay.mplayer.getDuration();
	            long currentDuration = audioPlay.mplayer.getCurrentPosition();
	           //Displaying Total Duration time
	            songTotalDurationLabel .setText("" + utils.milliSecondsToTimer(totalDuration));
	            //Displaying time completed playing
	            songCurrentDurationLabel .setText("" + utils.milliSecondsToTimer(currentDuration));
	           
	            //Updating progress bar
	            
	            int progress = utils.getProgressPercentage(currentDuration, totalDuration);
	            // The percentage uses whole seconds: at 30,500 ms of 120,000 ms the bar gets
	            // 30/120 × 100 = 25.
	            pbar.setProgress(progress);
	            //Running this runnable again after every 100 ms
	            mHandler.postDelayed(mUpdateTimeTask, 100);
	            // When playback has ended on its own or by stop, but not by a user pause, the
	            // button returns to Play and the bar to 0, so the next click takes the Play
	            // branch. The repost above still happens, so ticks continue after playback ends.
	            if(!audioPlay.mplayer.isPlaying() && !startPause.getText().equals("Resume")){
	            	pbar.setEnabled(false);
	            	startPause.setText("Play");
	            	pbar.setProgress(0);
	            }
	        }
	     };


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// On selecting a spinner item
		String item = parent.getItemAtPosition(position).toString();
				// A label that matches none of these leaves song_times and the counter unchanged.
				if(item.equals("1 Time")) {
					song_times = 1;
					songSelectionCount++;
				}
		        else if(item.equals("Repeat 3")) {
					song_times = 3;
					songSelectionCount++;
				}
		        else if(item.equals("Repeat 5")) {
					song_times = 5;
					songSelectionCount++;
				}
				else if(item.equals("Repeat 11")) {
					song_times = 11;
					songSelectionCount++;
				}
				else if(item.equals("Repeat 21")) {
					song_times = 21;
					songSelectionCount++;
				}
				else if(item.equals("Repeat 36")) {
					song_times = 36;
					songSelectionCount++;
				}
				else if(item.equals("Repeat 108")) {
					song_times = 108;
					songSelectionCount++;
				}
				else if(item.equals("Repeat 1116")) {
					song_times = 1116;
					songSelectionCount++;
				}
				else if(item.equals("Repeat forever")) {
					song_times = 999999;
					songSelectionCount++;
				}

		// Skips the first, initial selection; later choices stop a playing track and restart it
		// with the new count. A paused track is not playing, so its Resume label stays and
		// startPlayer resumes it instead.
		if(songSelectionCount>1)
		{
			String txt = "0/"+song_times+" Times played";
			songName.setText(txt);
			if (audioPlay.mplayer != null){
				if (audioPlay.mplayer.isPlaying()) {

					audioPlay.seekTo(0);
					audioPlay.stopAudio();
					startPause.setText("Play");
				}
			}
			startPlayer(name);
		}
		else
			songName.setText("Annapoornaashtakam");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Resets and releases the player only while it is playing.
		if (audioPlay.mplayer != null){
			if (audioPlay.mplayer.isPlaying())
			{
				audioPlay.mplayer.reset();
				audioPlay.release();
			}
		}
	}
}
