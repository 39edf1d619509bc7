package base.golugolu_f.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.util.GolugoluUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a fullscreen viewer for the golf course photos. It shows one photo at a time, and it can navigate with left and right arrow buttons.
 */
public class Z203_PhotoPreviewA extends BaseActivity {

	/**
	 * Index of the photo on screen, kept between 0 and totalPhotos-1 by the arrow buttons.
	 */
	private int									photoSelected				= 0;
	/** Total number of the photos */
	private int									totalPhotos					= 0;
	/** ImageView for showing the fullsize photo. */
	private ImageView							fullSizePhoto;
	/** ImageButtons for the previous and next photo. */
	private ImageButton							leftBtn, rightBtn;
	/** ArrayList of photo id */
	private ArrayList<Integer>					photoIdList;
	/** ArrayList of URL for fullsize photos. */
	private ArrayList<String>					fullUrlList;
	/** ArrayList of thumbnail */
	private ArrayList<Bitmap>					thumbnailList;
	/** ArrayList of full size photo. */
	private ArrayList<Bitmap>					fullSizeList;
	private ProgressDialog						progressDialog;
	/** Title Text */
	private TextView							title;
	/** ProgressBar */
	private ProgressBar							progressBar					= null;

	/** check if the full size photo is being retrieved. */
	private List<Boolean>						gettingPhotoList			= new ArrayList<Boolean>();

	@Override
	public void onCreateSub(Bundle savedInstanceState){
		setContentView(R.layout.z203_photo_preview);
		
		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		
		title = (TextView)this.findViewById(R.id.title_title);
		fullSizePhoto = (ImageView)this.findViewById(R.id.fullSizePhoto);
		
		final Intent intent = getIntent();

		this.photoSelected		= intent.getIntExtra("photoSelected", 0);
		this.photoIdList		= intent.getIntegerArrayListExtra("photoIdArray");
		this.fullUrlList		= intent.getStringArrayListExtra("photoFullUrl");
		this.thumbnailList		= intent.getParcelableArrayListExtra("photoThumbnail");
		
		fullSizeList = new ArrayList<>();
		
		// Null placeholders give fullSizeList one entry per photo id, so later set(index) calls
		// stay in range. fullUrlList is indexed the same way.
		for(Integer photoId : photoIdList){
			fullSizeList.add(null);
			gettingPhotoList.add(false);
		}
		totalPhotos = photoIdList.size();
		setButtons();
		setTitleItems();
		showPhoto();
	}

	/**
	 * Setting the Left and Right buttons' functions.
	 */
	private void setButtons(){
		leftBtn = (ImageButton) findViewById(R.id.title_btn_2);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v){
				if (photoSelected > 0) {
					photoSelected--;
					setTitleItems();
					showPhoto();
				}
			}
		});
		
		rightBtn = (ImageButton) findViewById(R.id.title_btn_3);
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v){
				if (photoSelected+1 < totalPhotos) {
					photoSelected++;
					setTitleItems();
					showPhoto();
				}
			}
		});
	}
	
	/**
	 * Setting the title text
	 */
	private void setTitleItems(){
		if (photoSelected == 0) {
			leftBtn.setEnabled(false);
		} else {
			leftBtn.setEnabled(true);
		}
		
		// With a single photo both arrows end up disabled.
		if (photoSelected == totalPhotos-1) {
			rightBtn.setEnabled(false);
		} else {
			rightBtn.setEnabled(true);
		}
		
		title.setText((photoSelected+1)+" / "+totalPhotos);
	}
	
	/**
	 * Separate a Thread. Avoiding the ANR. This is for reading the full size photo from the URL.
	 */
	public Runnable getFullPhoto = new Runnable() {

		@Override
		public void run(){
			// The index is copied at start, so the bitmap is stored for the photo it was
			// fetched for, even if the user has moved on.
			int target = photoSelected;
			try {
				Bitmap image = GolugoluUtil.getBitmap(fullUrlList.get(target));
                // The handler then shows the current photo, which may differ from target. If that
                // photo is not loaded yet, it shows the progress bar.
                fullSizeList.set(target, image);
                // A failed fetch (null) clears the flag, so showing this photo again retries it.
                gettingPhotoList.set(target, image != null);
                photoViewHandler.sendMessage(new Message());
			} catch (Exception e) {
				// On failure the flag for this index is cleared, so showPhoto can start a new
				// download for it.
				gettingPhotoList.set(target, false);
				e.getStackTrace();
			}
			
        }
    };
    
    /**
     * Handler for processing UI. Showing the photo and hiding the progress bar or 
     * showing the progress bar.
     */
    private final Handler photoViewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg){
			if(fullSizeList.get(photoSelected) != null){
				fullSizePhoto.setImageBitmap(fullSizeList.get(photoSelected));
				fullSizePhoto.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
			} else {
				fullSizePhoto.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	};
	
	/**
	 * This method shows the full size photo if it is already read.
	 * If it is neither read nor being read, then start reading.
	 */
    private void showPhoto(){
    	if(fullSizeList.get(photoSelected) != null){
    		fullSizePhoto.setImageBitmap(fullSizeList.get(photoSelected));
			fullSizePhoto.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		} else {
			if(!gettingPhotoList.get(photoSelected)){
				// The flag is set before the thread starts, so quick back-and-forth navigation
				// does not fetch the same photo twice.
				gettingPhotoList.set(photoSelected, true);
				new Thread(getFullPhoto).start();
			}
		}
    }
	
}
