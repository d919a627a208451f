/*
 * Steps through a list of dua or surah items one at a time, showing a counter with the Arabic,
 * Latin and Turkish text, and playing each item's sound. Button clicks move index and call
 * showItem, which clamps the position and refreshes the text. Play requests go to an
 * AudioController that has this fragment registered as its PlayerListener, so the progress methods
 * and playUrl below receive its callbacks. When a sound ends, the completion listener moves on to
 * the next item.
 */
package memorize;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

public class DuaPlayerFragment extends app.fragment.BaseFragment implements app.player.PlayerListener
{
	private java.util.ArrayList items;
	private android.media.MediaPlayer mediaPlayer;
	private app.audio.AudioController audioController;
	private java.lang.String folder;
	private android.app.ProgressDialog progressDialog;
	private com.drasavan.islamvakti.databases.DuaItem currentItem;
	/**
	 * Zero-based position of the shown item; the counter shows it plus one.
	 */
	private int index = 0;
	private android.widget.TextView counterText;
	private android.widget.TextView latinText;
	private android.widget.TextView turkishText;
	private android.widget.LinearLayout contentLayout;
	private android.widget.ImageView closeButton;
	private android.widget.TextView arabicText;
	private android.widget.ImageView shareButton;
	private android.widget.ImageView playButton;
	private android.widget.ImageView previousButton;
	private android.widget.ImageView stopButton;
	private android.widget.ImageView nextButton;
	/**
	 * Chooses between the controller's plain sound lookup and the folder-based one that uses
	 * folder.
	 */
	boolean isDua = false;

    public DuaPlayerFragment()
	{
	}

	@Override
	public java.lang.String getTitle()
	{
		return "";
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		items = new java.util.ArrayList();

		audioController = new app.audio.AudioController();

		if(getArguments() != null)
		{
			this.items = this.getArguments().getParcelableArrayList("Values_Tag");

			folder = this.getArguments().getString("FOLDER_TAG");

			isDua = this.getArguments().getBoolean("IS_DUA");

			currentItem = ((com.drasavan.islamvakti.databases.DuaItem)items.get(0));
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// The dialog is cancelled here so it does not outlive the fragment.
		if(progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.cancel();
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// The audio controller is released and the player is stopped and released together with the view.
		audioController.release();

		if(mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
		}

		if(mediaPlayer != null)
		{
			mediaPlayer.release();

			mediaPlayer = null;
		}
	}

	@Override
	public void onViewCreated(android.view.View v, android.os.Bundle b)
	{
		super.onViewCreated(v, b);

		this.counterText = v.findViewById(R.id.tvNumber);

		this.arabicText = v.findViewById(R.id.tvArab);

		this.latinText = v.findViewById(R.id.tvLatin);

		this.turkishText = v.findViewById(R.id.tvTurkish);

		this.shareButton = v.findViewById(R.id.iv_share);

		this.previousButton = v.findViewById(R.id.iv_previous);

		this.playButton = v.findViewById(R.id.iv_play);

		this.stopButton = v.findViewById(R.id.iv_stop);

		this.nextButton = v.findViewById(R.id.iv_next);

		this.closeButton = v.findViewById(R.id.iv_close);

		this.contentLayout = v.findViewById(R.id.ll_content);

		this.shareButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v)
			{
				android.graphics.Bitmap bmp = app.util.ScreenshotHelper.getInstance().captureView(contentLayout);

				app.util.AppUtils.shareImage(getActivity(), bmp);
			}
		});

        closeButton.setOnClickListener(view -> DuaPlayerFragment.this.onCloseClick(view));

        stopButton.setOnClickListener(view -> DuaPlayerFragment.this.onStopClick(view));

        playButton.setOnClickListener(view -> DuaPlayerFragment.this.onPlayClick(view));

		nextButton.setOnClickListener(view -> DuaPlayerFragment.this.onNextClick(view));

		previousButton.setOnClickListener(view -> DuaPlayerFragment.this.onPreviousClick(view));

        showItem(index);

        this.audioController.setListener(this);
	}
	
	private void onCloseClick(android.view.View v)
	{
		// Finishes the whole hosting activity, not just this fragment.
		getActivity().finish();
	}
	
	private void onStopClick(android.view.View v)
	{
		// The stopped player is kept rather than released, so mediaPlayer stays non-null.
		if(mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
		}
	}

    private void onPlayClick(android.view.View v)
    {
		if(!isDua)
		{
			audioController.playSound(currentItem.getSound());
		}
		else
		{
			audioController.playSoundFromFolder(folder, currentItem.getSound());
		}
	}

    private void onNextClick(android.view.View v)
    {
		++index;

		showItem(index);
	}
	
	private void onPreviousClick(android.view.View v)
	{
		--index;

		showItem(index);
	}

	private void showItem(int i)
	{
		// Past the end with a player present, playback stops and nothing is redrawn. With five
		// items and no player, showItem(5) shows the fifth item again and sets index to 4.
		if(i >= items.size())
		{
			i = (items.size() - 1);

			if(mediaPlayer != null)
			{
				mediaPlayer.stop();

				return;
			}
		}

		if(i < 0)
		{
			i = 0;
		}

		index = i;

		currentItem = (com.drasavan.islamvakti.databases.DuaItem)items.get(index);

		counterText.setText(java.lang.String.valueOf(i + 1));

		turkishText.setText(currentItem.getTurkish());

		latinText.setText(currentItem.getLatin());

		arabicText.setText(currentItem.getArabic());

		// A player lingers after a sound ends or is stopped, so once anything has played, every
		// later move plays the new item's sound.
		if(mediaPlayer != null)
		{
			if(!isDua)
			{
				audioController.playSound(currentItem.getSound());
			}
			else
			{
				audioController.playSoundFromFolder(folder, currentItem.getSound());
			}
		}
	}

	@Override
	public void setProgress(final int i)
	{
		// Posts to the UI thread so the callback may arrive from any thread; it expects
		// showProgress to have created the dialog first.
		android.app.Activity activity = getActivity();

		activity.runOnUiThread(new java.lang.Runnable() {
			@Override
			public void run()
			{
				progressDialog.setProgress(i);
			}
		});
	}

	@Override
	public void showProgress()
	{
		// Each call builds a new dialog showing a percentage from 0 to 100 that the user cannot
		// dismiss.
		progressDialog = new android.app.ProgressDialog(getContext());

		progressDialog.setMessage(app.ads.LanguageManager.INSTANCE.translate("please_wait"));

		progressDialog.setCancelable(false);

		progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);

		progressDialog.setIndeterminate(false);

		progressDialog.setMax(100);

		progressDialog.setProgress(0);

		progressDialog.show();
	}

	@Override
	public void hideProgress()
	{
		if(progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	@Override
	public void playUrl(java.lang.String url)
	{
		// Any sound already playing is stopped, and the earlier player released, before the next one starts.
		if(mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();
		}

		if(mediaPlayer != null)
		{
			mediaPlayer.release();

			mediaPlayer = null;
		}

		if(url != null)
		{
			// Uses the application context, so the player is not tied to this activity. create
			// returns null when the source cannot be prepared.
			mediaPlayer = android.media.MediaPlayer.create(DefaultApplication.appContext, android.net.Uri.parse(url));

			if(mediaPlayer == null)
			{
				return;
			}

			mediaPlayer.start();

			// Advancing on completion chains playback: showItem replays whenever a player exists,
			// up to the last item.
			mediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(android.media.MediaPlayer mp)
				{
					showItem((index + 1));
				}
			});
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.dua_player_fragment;
	}
}
