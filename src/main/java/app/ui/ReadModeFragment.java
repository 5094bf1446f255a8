/*
 * Drives one pronunciation-practice card. The learner listens to the English word, from a remote
 * audio file or from text-to-speech when the card has no audio URL, records up to five seconds of
 * their own voice, hears it played back, and then continues. enableButton and disableButton act as
 * a small state machine, and listenCount and recordCount gate the next button. One MediaPlayer
 * field serves both remote audio and recording playback, so stopMedia, playAudio and playRecording
 * each release or replace it. On continue or skip, a fixed score of one third goes to the host
 * ExcerciseActivityOffline and the fragment pops itself off the back stack.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.bumptech.glide.Glide;

import com.google.android.material.button.MaterialButton;
import com.cyritor.solsedupro.ExcerciseActivityOffline;
import com.cyritor.solsedupro.R;
import com.white.progressview.HorizontalProgressView;

import java.io.IOException;
import java.util.Locale;

public class ReadModeFragment extends Fragment {
public String englishTitle;
public CardView  listenCard, recordCard,playCard, listenSlowCard;
public TextToSpeech tts;
public TextView localWordView,englishWordView;
/**
 * Counts listen taps; a value above zero is one half of the condition the next button checks
 * before saving.
 */
public int listenCount =0;
/**
 * Goes up on every record tap and on each stop of a recording, so one start plus one stop gives 2,
 * which meets the next button's recordCount > 1 check.
 */
public int recordCount =0;
public int attemptCount = 0;
public  Double score = 0.0;
/**
 * Non-null only while a recording is in progress; stopMedia stops, releases and nulls it.
 */
public MediaRecorder recorder = null;
/**
 * Shared by remote audio playback and recording playback, so only one of them can exist at a time.
 */
public MediaPlayer player = null;
public ImageButton listenButton,listenSlowButton,playButton, recordButton;
public MaterialButton nextButton;
public ProgressBar listenProgressBar,playProgressBar;
public String cardId, cardAudioUrl,cardImageUrl,mainTitle;
public ImageView cardImageView;

public boolean slowMode = false;
    public boolean permissionToRecordAccepted = false;
    public String [] permissions =
            {Manifest.permission.RECORD_AUDIO};

    /**
     * Static, so every instance of this fragment writes and reads the same recording path.
     */
    public static String audioFilePath;
    /**
     * True between starting and stopping a recording; while it is true the next button acts as a
     * stop button.
     */
    public boolean recording=false;
    /**
     * Score passed in the arguments. Above 0.01 the next button is labelled as skip; above 0.30,
     * pressing it saves without any listening or recording.
     */
    public double cardScore;

    public boolean ttsAvailable = true;
    public Context context;
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_read_mode, container, false);
context = view.getContext();
if (getActivity()!=null){
    // onCreateView runs on the main thread, so runOnUiThread executes this body at once, and the
    // argument fields are filled before the lines below read cardAudioUrl and the titles.
    getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
            Bundle bundle = getArguments();
            if (bundle != null) {
                cardId = bundle.getString("cardId");
                String classId = getArguments().getString("classId");
                String lessonId = getArguments().getString("lessonId");
                cardImageUrl = getArguments().getString("card_image");
                cardAudioUrl = getArguments().getString("cardAudioUrl");
                mainTitle = getArguments().getString("card_title_main");
                String direct = getArguments().getString("card_title_direct");
                englishTitle = getArguments().getString("card_title_english");
                String extra = getArguments().getString("card_title_extra");

                // Defaults to 0 when the key is missing, which keeps both the skip label and the
                // skip path off.
                cardScore = getArguments().getDouble("cardScore", 0);

            }
        }
    });


    listenCard = view.findViewById(R.id.cardview_listen);
    playCard = view.findViewById(R.id.cardview_play);
    recordCard = view.findViewById(R.id.cardview_record);
    listenSlowCard = view.findViewById(R.id.cardview_listen_slow);

    // Text-to-speech is created only when the card has no audio URL, and speakText relies on tts
    // being set in exactly that case.
    if (cardAudioUrl.equals("")){
        tts = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Toast.makeText(getContext(), "",Toast.LENGTH_SHORT).show();
                        disableButton(listenButton);
                        disableButton(listenSlowButton);
                        ttsAvailable = false;
                        // Counting one listen here lets the next button's listenCount > 0 check
                        // pass even though the learner cannot hear the word.
                        listenCount = 1;
                    }
                    // Recording is allowed once the engine has initialised, whether or not US
                    // English is available.
                    enableButton(recordButton);


                } else {
                    Toast.makeText(getContext(), getString(R.string.tts_error),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    if (getActivity().getExternalCacheDir()!=null) {
        audioFilePath = getActivity().getExternalCacheDir().getAbsolutePath();

    }
    // The recording goes to one fixed file name, so each new recording overwrites the last one.
    audioFilePath += "/audio_recording.3gp";


    cardImageView = view.findViewById(R.id.fragImage);

if (getContext()!=null)
    Glide.with(getContext())
        .load(Uri.parse(cardImageUrl)).placeholder(R.drawable.placeholder_sols).into(cardImageView);

    localWordView = view.findViewById(R.id.local_word);
    localWordView.setText(mainTitle);
    englishWordView = view.findViewById(R.id.eng_word);
    englishWordView.setText(englishTitle);
    HorizontalProgressView progressView = view.findViewById(R.id.rm_progress);
    listenProgressBar = view.findViewById(R.id.progress_bar_listen) ;
    playProgressBar = view.findViewById(R.id.progress_bar_play) ;

    listenButton = view.findViewById(R.id.listen_button);
    listenSlowButton = view.findViewById(R.id.listen_button_slow);
    recordButton = view.findViewById(R.id.record_button);
    nextButton = view.findViewById(R.id.fragNextButton);
    playButton = view.findViewById(R.id.play_button);
    // Everything starts off, then only the two listen buttons are allowed, because recording
    // requires a listen first.
    disableButtons();
    enableButton(listenButton);
    enableButton(listenSlowButton);
    listenButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The count goes up before the network check, so a tap made while offline still counts
            // as a listen.
            listenCount++;
            // The buttons stay disabled until playback or speech completes, when the completion
            // callbacks re-enable them.
            disableButtons();
            if (AppUtils.isOnline(v.getContext())){
                // check for audio

                if (!cardAudioUrl.equals("")){
                    // play audio
                    try {
                        // Recorded audio plays at normal speed here, while text-to-speech uses a
                        // rate of 0.75 on this button.
                        playAudio(cardAudioUrl, 1f);
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppUtils.showAlert(v.getContext(), R.string.audio_play_error_desc, R.string.audio_play_error_title, R.drawable.info);
                        // After a failed start, resetViews returns the buttons to the listen-only
                        // state.
                        resetViews();
                    }
                }
                else {

                    // play TTS
                    speakText(0.75f);
                }

            }
            else {
                AppUtils.showAlert(v.getContext(), R.string.no_internet_details, R.string.no_internet_title, R.drawable.wifi_off);
                // When offline, only the listen buttons come back; record stays disabled.
                enableButton(listenButton);
                enableButton(listenSlowButton);
            }

        }
    });
    listenSlowButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listenCount++;
            disableButtons();
            if (AppUtils.isOnline(v.getContext())){

                listenProgressBar.setVisibility(View.VISIBLE);
                if (cardAudioUrl.equals("")){
                    // Slow listening uses a rate of 0.25 for speech and 0.5 for recorded audio,
                    // against 0.75 and 1 on the normal button.
                    speakText(0.25f);
                }
                else {
                    try {
                        playAudio(cardAudioUrl,0.5f);
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppUtils.showAlert(v.getContext(), R.string.audio_play_error_desc, R.string.audio_play_error_title, R.drawable.info);
                        resetViews();
                    }

                }
                slowMode = !slowMode;


            }

            else {
                AppUtils.showAlert(v.getContext(), R.string.no_internet_details, R.string.no_internet_title, R.drawable.wifi_off);
                enableButton(listenButton);
                enableButton(listenSlowButton);
            }


        }
    });
    // The counts are instance fields, so a view recreated for the same fragment instance keeps
    // them; a new fragment always starts here with record disabled.
    if (listenCount == 0){
        disableButton(recordButton);
    }
    else
    if (listenCount>0){
        enableButton(recordButton);
    }

    recordButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both counters go up on every tap, including the tap that stops a recording.
            recordCount++;
            attemptCount++;
            // Without the permission, this tap only asks for it, through the rationale dialog or
            // the system prompt with request code 200; recording starts on a later tap once
            // permissionToRecordAccepted is true.
            if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setIcon(R.drawable.ic_baseline_mic_24);
                    builder.setTitle(R.string.record_audio_permission_title);
                    builder.setMessage(R.string.record_audio_permission_message);

                    builder.setPositiveButton(getString(R.string.allow), new ReadModePermissionRequestListener(ReadModeFragment.this));
                    builder.setNegativeButton(getString(R.string.do_not_allow), new DismissClickListener2(ReadModeFragment.this));

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                else {

                    requestPermissions(permissions, 200);
                }
            }
            else{


                // The permission is already granted, so the flag is set and the check below starts
                // or stops recording right away.
                permissionToRecordAccepted =true;
            }
            if (permissionToRecordAccepted){
                try {
                    toggleRecording();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    });
    // Same idea as the listen check: play is enabled only when this fragment instance already
    // holds recordings.
    if (recordCount == 0){
        disableButton(playButton);
    }
    else
    if (recordCount>0){
        enableButton(playButton);
    }
    // This threshold sets only the label; the skip path on the next button needs cardScore above
    // 0.30.
    if (cardScore >0.01){
        nextButton.setText(getString(R.string.skip));
        nextButton.setBackgroundColor(context.getColor(R.color.solsYellow));

    }

    nextButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While recording, the next button acts as stop and mirrors the max-duration callback:
            // it counts the stop, releases the recorder and plays the file back.
            if (recording) {
                // stop recording and play
                recording=false;
                recordCount++;
                stopMedia();
                try {
                    playRecording();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else
            if (cardScore >0.30){

                // A fixed score of one third, about 0.333, is saved whichever path reaches it.
                score = 1.0/ 3.0;
                if (getActivity() != null){

                    ExcerciseActivityOffline mainActivity = (ExcerciseActivityOffline)getActivity();

                    // The host must be an ExcerciseActivityOffline; for any other activity the
                    // cast throws ClassCastException.
                    mainActivity.saveCardScore(cardId, score,0,"rm");
                }
                if (getActivity()!=null) getParentFragmentManager().popBackStack();
            }

            else
            if (listenCount>0 && recordCount >1){
                score = 1.0/ 3.0;
                if (getActivity() != null){

                    ExcerciseActivityOffline mainActivity = (ExcerciseActivityOffline)getActivity();
                    mainActivity.saveCardScore(cardId, score,0,"rm");

                }

                if (getActivity()!=null) getParentFragmentManager().popBackStack();

            }
            else{
                // Anything else, such as no listen yet or no finished recording, shows the alert
                // and leaves the learner on this card.
                AppUtils.showAlert(v.getContext(), R.string.audio_play_error_desc, R.string.audio_play_error_title, R.drawable.info);
            }
        }
    });


    ((ExcerciseActivityOffline)getActivity()).showProgress();

    ((ExcerciseActivityOffline)getActivity()).hideProgress();

}




        return view;
}


    /**
     * Speaks the text shown in englishWordView at the given rate and re-enables buttons from the
     * utterance callbacks.
     */
    public void speakText(final float speed) {
        // Each call replaces the listener, so only the latest callbacks apply.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                   @Override
                   public void onStart(String s) {
                   }

                   @Override
                   public void onDone(String s) {
                       // Progress callbacks run off the main thread, so view changes are posted
                       // back with runOnUiThread; a detached fragment skips them.
                       if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               enableButton(listenButton);
                               enableButton(listenSlowButton);
                               enableButton(recordButton);
                           }
                       });
                   }

                   @Override
                   public void onError(String s) {
                       if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               // After an error only normal listening is restored; slow listen and
                               // record stay disabled.
                               enableButton(listenButton);
                           }
                       });
                   }

        });
        //speak the Sentence
        final Bundle bundle = new Bundle();
        final String utteranceId = "";
        // The same id goes in the bundle and in the speak argument so that the progress listener
        // is called for this utterance.
        bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
        tts.setSpeechRate(speed);
        // QUEUE_FLUSH drops any speech still queued, so repeated taps do not pile up.
        tts.speak(englishWordView.getText().toString(), TextToSpeech.QUEUE_FLUSH, bundle, utteranceId);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:
                // Request code 200 matches the requestPermissions call in the record handler. A
                // cancelled request gives an empty grantResults and counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    permissionToRecordAccepted  = true;
                else
                    Toast.makeText(getContext(),getString(R.string.permission_was_not_granted),Toast.LENGTH_SHORT).show();


                // The record button comes back whether or not permission was granted, so the
                // learner can tap it again.
                enableButton(recordButton);
                break;
            default:break;

        }
    }


    public void toggleRecording() throws IOException {
        // Flipping the flag first lets one method start a recording on one call and stop it on the
        // next.
        recording = !recording;
                if (recording){
                    disableButton(listenButton);
                    disableButton(listenSlowButton);
                    disableButton(playButton);
                    nextButton.setBackgroundColor(context.getColor(R.color.light_grey));

                    nextButton.setIcon(context.getDrawable(R.drawable.stop));
                    nextButton.setText(getString(R.string.stop));
                    // The mic button blinks while recording: alpha fades from 0 to 1 over 500 ms,
                    // reverses, and repeats until clearAnimation.
                    Animation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(500); //You can manage the blinking time with this parameter
                    anim.setStartOffset(20);
                    anim.setRepeatMode(Animation.REVERSE);
                    anim.setRepeatCount(Animation.INFINITE);
                    recordButton.setImageResource(R.drawable.record_running);
                    recordButton.startAnimation(anim);
                    recorder= new MediaRecorder();
                    // Source, output format, encoder and output file are set in this order before
                    // prepare, as MediaRecorder requires.
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                    recorder.setOutputFile(audioFilePath);
                    // 5000 ms caps a recording at five seconds; reaching the cap fires the info
                    // listener below.
                    recorder.setMaxDuration(5000);

                    recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                        @Override
                        public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
                            // Reaching the cap takes the same steps as a manual stop, including
                            // counting the stop in recordCount.
                            if (what==MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){
                                // max duration reached
                                recording = false;
                                recordCount++;
                                stopMedia();
                                try {
                                    playRecording();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                        @Override
                        public void onError(MediaRecorder mediaRecorder, int what, int extra) {
                            // On a recorder error the recording is dropped and the card returns to
                            // the listen-only state.
                            AppUtils.showAlert(context, R.string.audio_play_error_desc, R.string.audio_play_error_title, R.drawable.info);
                            stopMedia();
                            resetViews();

                        }
                    });
                    try {
                        recorder.prepare();
                    } catch (IOException e) {
                        // A prepare failure is rethrown unchecked, so it does not reach the
                        // caller's IOException handling.
                        throw new RuntimeException(e);
                    }
                    recorder.start();
                }

                else {
                    // stopMedia releases the recorder before playRecording opens the same file for
                    // reading.
                    stopMedia();
                    playRecording();
                }

    }

    /**
     * Marks the recording as done (green cards, done icon, continue label) and plays the saved
     * file from audioFilePath.
     */
    public final void playRecording() throws IOException {
        disableButton(recordButton);
        enableButton(playButton);
        recordButton.setImageResource(R.drawable.record_done);
        recordCard.setCardBackgroundColor(context.getColor(R.color.solsGreen));
        recordButton.clearAnimation();
        enableButton(listenButton);
        enableButton(listenSlowButton);
        listenCard.setCardBackgroundColor(context.getColor(R.color.solsGreen));
        enableButton(playButton);
        nextButton.setText(getString(R.string.continue_));
        playProgressBar.setVisibility(View.VISIBLE);
        // This overrides the enables above, so all four buttons stay off until playback completes.
        disableButtons();
        player= new MediaPlayer();
        player.setDataSource(audioFilePath);
        // prepare is synchronous, which suits a local file; a read failure throws IOException to
        // the caller.
        player.prepare();
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                enableButton(listenButton);
                enableButton(listenSlowButton);
                // Play is not re-enabled here, so it stays disabled after playback completes.
                enableButton(recordButton);
            }
        });
        nextButton.setBackgroundColor(context.getColor(R.color.solsYellow));

        nextButton.setIcon(context.getDrawable(R.drawable.ic_baseline_chevron_right_24));

    }

    /**
     * Plays url with a fresh MediaPlayer and applies the speed once the player is prepared.
     */
    public void playAudio(final String url, final float speed) throws IOException {


            listenProgressBar.setVisibility(View.VISIBLE);
            disableButtons();
            // The previous player is released before the field is replaced, so two players never
            // hold resources at once.
            if (null != player) {
                player.release();
            }
            player= new MediaPlayer();

            player.setDataSource(url);
            // Preparing asynchronously keeps network buffering off the main thread; playback
            // starts in onPrepared.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // PlaybackParams exist from API 23, so on older devices the audio plays at
                    // normal speed and the speed argument has no effect.
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                        PlaybackParams myPlayBackParams = new PlaybackParams();
                        myPlayBackParams.setSpeed(speed);
                        myPlayBackParams.setAudioFallbackMode(PlaybackParams.AUDIO_FALLBACK_MODE_DEFAULT);
                        mp.setPlaybackParams(myPlayBackParams);
                    }
                    mp.start();

                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    enableButton(listenButton);
                    enableButton(listenSlowButton);
                    enableButton(recordButton);
                }
            });


    }

    public final void disableButtons(){

        disableButton(recordButton);
        disableButton(playButton);
        disableButton(listenButton);
        disableButton(listenSlowButton);
    }
    /**
     * A disabled button is dimmed to 25% opacity so its state is visible.
     */
    public final void disableButton(ImageButton button) {

        button.setEnabled(false);
        button.setAlpha(.25f);
    }


    public final void enableButton(ImageButton button) {

        button.setEnabled(true);
        button.setAlpha(1.0f);

    }

    @Override
    public void onDestroy(){
        super.onDestroy();


        // Leaving the screen stops any recording or playback and returns the buttons to the
        // listen-only state.
        stopMedia();
        resetViews();
        if (null != player) {
            player.release();
            player = null;
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        stopMedia();
        resetViews();
        if (null != player) {
            player.release();
            player = null;
        }
        // The speech engine is shut down with the view; onCreateView builds a new one for the next
        // view when needed.
        if (null != tts) {
            tts.shutdown();
        }

    }
    @Override
    public void onPause() {

        super.onPause();

        // Pausing also cancels a recording in progress, and resetViews disables record again, so
        // the learner must listen again before recording.
        stopMedia();
        resetViews();
        if (null != player) {
            player.release();
            player = null;
        }


    }
    /**
     * Restores the listen-only state: default icons, white cards, hidden progress bars, record and
     * play off.
     */
    public final void resetViews() {
        listenButton.setImageResource(R.drawable.ic_baseline_play_circle_outline_24);
        listenSlowButton.setImageResource(R.drawable.ic_baseline_slow_motion_video_24);
        playButton.setImageResource(R.drawable.ic_baseline_hearing_24);
        recordButton.setImageResource(R.drawable.ic_baseline_mic_24);
        recordButton.clearAnimation();
        listenCard.setCardBackgroundColor(context.getColor(R.color.white));
        playCard.setCardBackgroundColor(context.getColor(R.color.white));
        recordCard.setCardBackgroundColor(context.getColor(R.color.white));
        listenSlowCard.setCardBackgroundColor(context.getColor(R.color.white));

        playProgressBar.setVisibility(View.INVISIBLE);
        listenProgressBar.setVisibility(View.INVISIBLE);

        disableButton(recordButton);
        disableButton(playButton);
        enableButton(listenButton);
        enableButton(listenSlowButton);
    }
    public final void stopMedia() {

           if (recorder != null ){
               try{
                   // stop throws a RuntimeException when no valid data was recorded, for example
                   // when it is called right after start; the exception is ignored so reset and
                   // release still run.
                   recorder.stop();

               }catch (RuntimeException ex){


               }
               recorder.reset();
               recorder.release();
               recorder = null;
           }
            if (null != player) {
               player.release();
           }
            // player is always null after this, so the next playback starts with a new instance.
            player = null;
    }
}
