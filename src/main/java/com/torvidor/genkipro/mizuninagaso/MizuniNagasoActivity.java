/*
 * Runs a single screen where the user types or dictates a phrase and then plays a chained
 * animation that "washes" it away. Tapping button1 starts a translate animation on imageView1 with
 * a water sound. Its end starts a two-step animation on imageView2 with a sparkle sound, and the
 * last step restores the button row. The shared buttonsEnabled flag blocks every button while the
 * chain runs. Two seconds after the chain starts, a posted Runnable clears the text box. The
 * SoundPool is created in onCreate and released in onDestroy.
 */
package com.torvidor.genkipro.mizuninagaso;

import java.util.ArrayList;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.cyberagent.AMoAdView;

public class MizuniNagasoActivity extends Activity
	implements View.OnClickListener, Animation.AnimationListener {
	
	/**
	 * Created on the UI thread in its field initializer, so the Runnables posted here run on the
	 * main thread and may touch views directly.
	 */
	private final Handler handler = new Handler();
	/**
	 * Set false in onAnimationStart of the first animation and set true again only when the
	 * sukkiri02 step ends, so a tap cannot restart the chain partway through.
	 */
	boolean buttonsEnabled;
	private SoundPool sp;
	int waterSoundId;
	int kirakiraSoundId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // AMoAdの広告表示
        AMoAdView adview = (AMoAdView) findViewById(R.id.adview);
        adview.setSid("YOUR_AMOAD_SID");
        adview.requestFreshAd();

        // ボタン設定
        setNagasuButton();
        setTalkButton();
        setEndButton();
        
        // テキストボックスの処置
        final EditText editText = (EditText)findViewById(R.id.editText1);
        editText.setHint(R.string.hint01);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        	@Override
        	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        		// The event is null when the action comes from the keyboard's action button rather
        		// than a hardware key, so only the Enter key hides the keyboard. Returning true
        		// consumes every editor action either way.
        		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                	imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                	imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
        		return true;
        	}
        });

        // フラグ(アニメーション中はfalse, それ以外はtrue)
        buttonsEnabled = true;
        
        // 効果音準備
        // Volume keys then adjust the same stream SoundPool plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Allows up to 10 overlapping streams on the music stream. load returns an id at once and
        // decodes asynchronously, so a play call made before decoding ends can be silent.
        sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        waterSoundId = sp.load(this, R.raw.water01, 1);
        kirakiraSoundId = sp.load(this, R.raw.kirakira, 1);
       }

    // 効果音の解放
    @Override
    protected void onDestroy() {
        // Frees the loaded sounds; sp must not be played after this call.
        sp.release();
        super.onDestroy();
    }
    
    // ボタン2の設定
    // 処理 : アプリの終了
    private void setEndButton() {
    	Button btn = (Button)findViewById(R.id.button2);
    	btn.setOnClickListener(this);
    }
    
    // ボタン1の設定
    // 処理 : アニメーション「流す」の開始
    private void setNagasuButton() {
    	Button btn = (Button)findViewById(R.id.button1);
    	btn.setOnClickListener(this);
    }

    // ボタン3の設定
    // 処理 : テキスト加入のための音声認識
    private void setTalkButton() {
    	Button btn = (Button)findViewById(R.id.button3);
    	btn.setOnClickListener(this);
    }
    
    // アニメーション「流す」を開始
    private void func_animNagasu() {
        ImageView img = (ImageView)findViewById(R.id.imageView1);
 		Animation anim = AnimationUtils.loadAnimation(this, R.anim.translate);
		// The activity itself is the listener, so its onAnimationStart and onAnimationEnd methods
		// below drive the rest of the chain.
		anim.setAnimationListener(this);					// アニメーション看視(開始時と終了時のイベント)

		img.setVisibility(View.VISIBLE);
		img.startAnimation(anim);

		LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout1);
		// Hides the button row for the whole chain. It becomes visible again only in the end
		// callback of func_animSukkiri02.
		layout.setVisibility(View.GONE);
     }

    
    // アニメーション「すっきり」のstep.1を開始
    private void func_animSukkiri01() {
        ImageView img2 = (ImageView)findViewById(R.id.imageView2);
		Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.sukkiri01);
		anim2.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				Log.v("tag", "キラキラ音～♪");
				// Plays once at full left and right volume, priority 0, no loop, normal rate.
				sp.play(kirakiraSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Starting step two from step one's end callback makes the two animations run in
				// sequence rather than overlapping.
				func_animSukkiri02();
			}
		});

		img2.setVisibility(View.VISIBLE);
		img2.startAnimation(anim2);
     }

    // アニメーション「すっきり」のstep.2を開始
    private void func_animSukkiri02() {
        ImageView img2 = (ImageView)findViewById(R.id.imageView2);
		Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.sukkiri02);
		anim2.setAnimationListener(new Animation.AnimationListener() {
		
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
		        // Final step of the chain: clicks are accepted again and the hidden button row
		        // reappears.
		        buttonsEnabled = true;
				LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout1);
				layout.setVisibility(View.VISIBLE);
 			}
		});

		img2.setVisibility(View.VISIBLE);
		img2.startAnimation(anim2);
     }
    
    
    // 音声認識処置
    private void func_procTalk(){
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

            // 優先言語モデルを指定
            intent.putExtra(
            		RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

            // ダイアログコメントを指定
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "VoiceRecognitionTest");

            // The recognizer's answer comes back through onActivityResult, matched by REQUEST_CODE
            // 0.
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // 音声認識が存在しない場合
            Toast.makeText(this, "ActivityNotFoundException", Toast.LENGTH_LONG).show();
        }
    }

    // 音声認識終了後の処理
    private static final int REQUEST_CODE = 0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or unmatched results skip the text update and only reach the superclass.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // 得られた候補から、とりあえず、設定
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // 一番精度が高そうなアレンジを取り出す
            String  resultsString = results.get(0);

            // テキスト挿入
    		EditText editText = (EditText)findViewById(R.id.editText1);
    		editText.setText(resultsString);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
	public void onClick(View view) {
    // While false, taps on all three buttons are ignored, including the end button.
    if (buttonsEnabled){
		switch (view.getId()) {	
			case R.id.button1:
				func_animNagasu();
				break;
			case R.id.button2:
				finish();
				break;
			case R.id.button3:
				func_procTalk();
				break;
		}
	}
  }

@Override
public void onAnimationEnd(Animation animation) {
	// Fires when the imageView1 translate animation finishes and hands off to the sukkiri01 step.
	func_animSukkiri01();
	}

@Override
public void onAnimationRepeat(Animation animation) {
}

@Override
public void onAnimationStart(Animation animation) {
	// The flag is cleared here, at animation start, not in onClick. The water sound and a clear of
	// the text two seconds later are scheduled in the same callback.
	buttonsEnabled = false;
	sp.play(waterSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
	// 二秒後にTextBoxの中身を消去
	handler.postDelayed(new splashHandler(), 2000);
}

// ２秒後の時点
class splashHandler implements Runnable {
	@Override
	public void run() {
		// Runs 2000 ms after the first animation starts. It empties the text so that the second
		// hint, hint02, shows, and sets the text color to black for the next entry.
		EditText editText = (EditText)findViewById(R.id.editText1);
		editText.setHint(R.string.hint02);
		editText.setTextColor(Color.BLACK);
		editText.setText("");
	}
}
}
