/*
 * Shows the lyrics of the track chosen in MainActivity, loaded as text from raw resources, with
 * three buttons that switch the language. The track id comes from the intent extra id and stays
 * fixed. Each button passes a language code and that id to showLyrics, puts the returned text into
 * the scroll view's TextView and sets the background again.
 */
package apk.my3arts.com.sriannapoornadevistotram;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class lyricsPage extends Activity {
	 TextView tV;
	 Button englishL, teluguL, hindiL;
	 ScrollView sv;
	int position   ;
	
	  @Override
      protected void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              setContentView(R.layout.lyricslayout);
              Bundle extras = getIntent().getExtras(); 
              // Reads the extras without a null check, so the activity expects to be started with
              // extras, as MainActivity's lyrics button does.
              position = extras.getInt("id");
              
              englishL = findViewById(R.id.englishButton);
              teluguL = findViewById(R.id.teluguButton);
              hindiL = findViewById(R.id.hindiButton);
              tV = findViewById(R.id.textView);
              sv = findViewById(R.id.scrollView);
              	              
              // default Lyrics Display
              tV.setText(showLyrics(1,position));
              sv.setBackgroundResource(R.drawable.annapoornadevi_bg);
              
              teluguL.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                  tV.setText(showLyrics(2,position)); 
                  sv.setBackgroundResource(R.drawable.annapoornadevi_bg);
                  }});
              
              englishL .setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                  tV.setText(showLyrics(3,position));
                  sv.setBackgroundResource(R.drawable.annapoornadevi_bg);
                  }});
              
              hindiL.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                  tV.setText(showLyrics(1,position));
                  sv.setBackgroundResource(R.drawable.annapoornadevi_bg);
                  }});
              }

	
	  /**
	   * Picks a raw file by language and track, copies it byte by byte into memory, and decodes it
	   * with the platform's default charset in toString.
	   */
	  private String showLyrics(int language,int id){
		  
         InputStream fis   = null;
             
              // Only track 1 has lyrics: language 1 opens l_h, 2 opens l_t and 3 opens l_e. The
              // Hindi button and the first display use 1, Telugu uses 2 and English uses 3.
              if (id == 1 && language ==1){
	                   fis  = getResources().openRawResource(R.raw.l_h);
              }
              else if (id==1 && language ==2){
	                   fis  = getResources().openRawResource(R.raw.l_t);
             }
              else if (id==1 && language ==3){
	                   fis  = getResources().openRawResource(R.raw.l_e);
              }    
          System.out.println(fis);
        // Create a new ByteArrayOutputStream 
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
       // Copy the InputStream byte by byte into the output stream
             try {
			 int read = fis.read();
			 while(read != -1) {
				 bos.write(read);
				 read = fis.read();

			 }
			 fis.close();
             }
             catch (IOException e) {
     			// A read error is printed, and the bytes copied so far are still returned.
     			e.printStackTrace();
     		}
               
             return bos.toString();
                  
}
}
