/*
 * Holds the one MediaPlayer shared by both activities in a static field and wraps its start,
 * pause, stop, seek and release calls. mplayerCreate must run before every other call except
 * mplayerStatus, because those calls use mplayer directly.
 */
package apk.my3arts.com.sriannapoornadevistotram;

import android.content.Context;
import android.media.MediaPlayer;

public class audioPlay {
    public static boolean isplayingAudio = false;
    public static MediaPlayer mplayer;
    
    public static void mplayerCreate(Context context, int id)
    {
        mplayer = MediaPlayer.create(context, id);
    }
    
    public static void playAudio(){
    	// Skips start when already playing, so a second call does not disturb playback.
    	if (!mplayer.isPlaying()) 
    			mplayer.start();
    	      
    }



    public static boolean mplayerStatus(){
    	if (mplayer != null)
    		return true;
    	else return false;
    }
    
    public static void pauseAudio(){	
        mplayer.pause();
    }

    public static void stopAudio(){
    	isplayingAudio = false;
    	mplayer.stop();
    }
    public static void release()
    {
    	mplayer.release();
    }
    
    public static void seekTo(int msec){
    	   mplayer.seekTo(msec);
    }
}
