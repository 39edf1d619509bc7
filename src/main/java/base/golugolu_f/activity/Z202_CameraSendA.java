/*
 * Collects up to four gallery images in fixed slots, shows scaled previews, and uploads the chosen
 * images on a background thread. Tapping a slot records its index in activePart and starts a pick;
 * onActivityResult fills that slot's URI and preview. The title button starts updatePhoto, which
 * reads every non-empty slot's URI in slot order and sends the images. It stores the reply in the
 * shared result field and signals updatedPhotoHandler, which shows the outcome and closes the
 * screen.
 */
package base.golugolu_f.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.util.Connect;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick up to four photos from the gallery and shows them. Calls the web service and sends the owner's uid, the score history id, the start
 * time and the image data.
 */
public class Z202_CameraSendA extends BaseActivity {
	private ProgressDialog		progressDialog;
	private String				result;

	/**
	 * The four view lists and the two arrays are indexed by slot number 0 to 3, filled in the same
	 * order by onCreateSub.
	 */
	private List<RelativeLayout>	photoLayout		= new ArrayList<RelativeLayout>();
	private List<ImageView>			photoImage		= new ArrayList<ImageView>();
	private List<TextView> 			photoTxtVw		= new ArrayList<TextView>();
	private List<ImageView> 		removeImg		= new ArrayList<ImageView>();
	private Bitmap[]				bitmapArray		= new Bitmap[4];
	/**
	 * A non-null URI is what marks a slot as chosen; updatePhoto uploads from these, not from
	 * bitmapArray.
	 */
	private Uri[]					bitmapUriArray	= new Uri[4];
	/**
	 * Slot that the pending gallery pick belongs to, read back in onActivityResult.
	 */
	private int						activePart		= 0;

	@Override
	public void onCreateSub(Bundle savedInstanceState){
		setContentView(R.layout.z202_camera_send);

		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(this.getResources().getText(R.string.UploadScoreStatusText));
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setIndeterminate(false);

		removeImg.add((ImageView)this.findViewById(R.id.removeImage1));
		removeImg.add((ImageView)this.findViewById(R.id.removeImage2));
		removeImg.add((ImageView)this.findViewById(R.id.removeImage3));
		removeImg.add((ImageView)this.findViewById(R.id.removeImage4));

		photoTxtVw.add((TextView)this.findViewById(R.id.photoTxtVw1));
		photoTxtVw.add((TextView)this.findViewById(R.id.photoTxtVw2));
		photoTxtVw.add((TextView)this.findViewById(R.id.photoTxtVw3));
		photoTxtVw.add((TextView)this.findViewById(R.id.photoTxtVw4));

		photoImage.add((ImageView)this.findViewById(R.id.photoImage1));
		photoImage.add((ImageView)this.findViewById(R.id.photoImage2));
		photoImage.add((ImageView)this.findViewById(R.id.photoImage3));
		photoImage.add((ImageView)this.findViewById(R.id.photoImage4));

		photoLayout.add((RelativeLayout)this.findViewById(R.id.photoLayout1));
		photoLayout.add((RelativeLayout)this.findViewById(R.id.photoLayout2));
		photoLayout.add((RelativeLayout)this.findViewById(R.id.photoLayout3));
		photoLayout.add((RelativeLayout)this.findViewById(R.id.photoLayout4));
		
		for (int i = 0; i < 4; i++) {
			final int photoIndex = i;

			ImageView tmpIv = removeImg.get(i);
			// Remove buttons stay hidden until a slot holds a photo.
			tmpIv.setVisibility(View.INVISIBLE);
			tmpIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					photoImage.get(photoIndex).setImageBitmap(null);
					// Clearing the URI is what drops the slot from the next upload.
					bitmapUriArray[photoIndex] = null;
					removeImg.get(photoIndex).setVisibility(View.INVISIBLE);
					photoTxtVw.get(photoIndex).setVisibility(View.VISIBLE);
				}
			});
			
			photoImage.get(photoIndex).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
						int oldRight, int oldBottom){
					// When the width changes, the maximum height is set to the new width, so each
					// slot is at most as tall as it is wide.
					if(right - left != oldRight - oldLeft){
						((ImageView)v).setMaxHeight(right - left);
					}
				}
			});

			photoLayout.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v){
					// Only one pick is pending at a time, so a single index is enough to route the
					// result.
					activePart = photoIndex;
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					// Request code 999 is the one onActivityResult checks.
					startActivityForResult(intent, 999);
				}
			});
		}
		setTitleEvents();
		this.setTitle("", null, R.string.uploadPhotoBtn, this);

	}

	/**
	 * Assigns events to the buttons.
	 */
	public void setTitleEvents(){
		title_btn_2 = new View.OnClickListener() {
			@Override
			public void onClick(View v){
				// The dialog stays up until updatedPhotoHandler dismisses it.
				Z202_CameraSendA.this.progressDialog.show();
				new Thread(updatePhoto).start();
			};
		};
	}

	/**
	 * Separate thread to avoid UI issues
	 */
	public Runnable	updatePhoto		= new Runnable() {
	
		@Override
		public void run(){
			//getting owner golfer info
			GolferDao gDao = new GolferDao(Z202_CameraSendA.this);
			// The owner lookup is bracketed by beginAll and endTransaction on the same DAO.
			gDao.beginAll();
			Golfer owner = gDao.selectOwner();
			gDao.endTransaction();
			
			//Converting bitmaps in uri into bitmap to send
			List<Bitmap> bitmapList = new ArrayList<Bitmap>();
			BitmapFactory.Options options = new BitmapFactory.Options();

			// Empty slots are skipped, so with slots 0 and 2 filled the list holds two images in
			// that order.
			for(Uri uri : bitmapUriArray){
				if(uri != null){
					try{
						InputStream in = getContentResolver().openInputStream(uri);
						try{
							// Default options decode the image at full size, unlike the scaled
							// previews.
							Bitmap bmp = BitmapFactory.decodeStream(in, null, options);
							bitmapList.add(bmp);
						} finally{
							try{
								in.close();
							} catch(IOException e2){
								// do nothing
							}
						}
					} catch(FileNotFoundException e){
						e.printStackTrace();
					}
				}
			}
			
			//If no photo is selected to upload
			if(bitmapList.size() < 1){
				// A non-empty placeholder makes the handler report success even though nothing was
				// sent.
				result = "dummySuccess";
			} else {
				//Uploading photo
				result = Connect.sendPhoto(owner.getUid(), ActiveData.getGolfScoreHistoryId(), ActiveData.getStartDate()
						.getTime(), bitmapList);
				LogUtil.d("result", " " + result);
			}

			// The empty message only wakes the handler; the outcome travels through the result
			// field.
			updatedPhotoHandler.sendMessage(new Message());
		}
	};

	/**
	 * Handler to process the messages sent from updatePhoto. Process the "result" (upload result). Show the dialog when it is successful or failed.
	 */
	private final Handler	updatedPhotoHandler	= new Handler() {

		@Override
		public void handleMessage(Message msg){
			CharSequence message;
			Z202_CameraSendA.this.progressDialog.dismiss();
			// Any non-empty reply counts as success; null or "" counts as failure.
			if(result != null && !"".equals(result)){
				message = Z202_CameraSendA.this.getResources().getText(R.string.uploadPhotoSuccessful);
			} else{
				message = Z202_CameraSendA.this.getResources().getText(R.string.up_load_false);
			}

			GolugoluUtil.openAlertDialog(Z202_CameraSendA.this, message, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which){
					// Both outcomes end the screen with RESULT_OK once the alert is acknowledged.
					Z202_CameraSendA.this.setResult(RESULT_OK);
					Z202_CameraSendA.this.finish();
				}
			});
		}
	};

	/**
	 * convert uri to bitmap
	 * 
	 * @param context
	 *            context of transition-source activity
	 * @param uri
	 *            uri of the photo
	 * @return Bitmap object, or null on failure
	 */
	public Bitmap uri2bmp(Context context, Uri uri){
		Bitmap bitmap = null;
		InputStream in = null;
		try{
			// get width height of photo
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// Both ratios use the first slot's size for every slot; the +1 rounds the factor up,
			// e.g. a 4000×3000 photo in a 300×300 slot gives 14 and 11.
			int scaleW = options.outWidth / photoLayout.get(0).getWidth() + 1;
			int scaleH = options.outHeight / photoLayout.get(0).getHeight() + 1;
			// The larger factor is used so the decoded image fits the slot in both directions.
			int scale = Math.max(scaleW, scaleH);
			// decode bitmap of resized photo
			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inJustDecodeBounds = false;
			option.inSampleSize = scale;
			option.inScaled = true;
			option.inPurgeable = true;
			in = context.getContentResolver().openInputStream(uri);
			// This second pass reopens the stream, because the bounds-only pass consumed the first
			// one.
			bitmap = BitmapFactory.decodeStream(in, null, option);
			in.close();
		} catch(Exception e){
			if(in != null){
				try{
					in.close();
				} catch(Exception e2){
					// do nothing
				}
			}
		}
		// On any exception the result stays null, which leaves the slot's image empty.
		return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// A resultCode of 0 is RESULT_CANCELED, so a cancelled pick changes nothing.
		if(requestCode == 999 && resultCode != 0){
			if(data == null || data.getData() == null){
				GolugoluUtil.openAlertDialog(this, "failed getting the photo.", null);
			} else{
				//Adding bitmap to the correct imageview
				bitmapArray[activePart] = uri2bmp(this, data.getData());
				bitmapUriArray[activePart] = data.getData();
				photoImage.get(activePart).setImageBitmap(bitmapArray[activePart]);
				removeImg.get(activePart).setVisibility(View.VISIBLE);
				photoTxtVw.get(activePart).setVisibility(View.INVISIBLE);
			}
		}

	}
}
