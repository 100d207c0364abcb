/*
 * Edits one of four product slots, chosen by the "whichprod" extra. The user photographs or picks
 * an image and names the product. selectImage starts the camera or gallery, and onActivityResult
 * passes either result to doCrop. doCrop launches an external crop activity that returns a 200x200
 * bitmap. getFileFromBitmap saves that bitmap as a JPEG file for the slot and stores the File in
 * MyProfile's static mProdNPath. The button then needs both that path and a non-empty name, stores
 * the name in MyProfile.prodnameN and returns RESULT_OK with the slot number.
 */
package com.fenvarix.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cybetor.utils.Globals;
import com.fenvarix.BaseActivity;
import com.fenvarix.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@Deprecated
public class AddProduct extends BaseActivity {
	EditText mProdName;
	Button mAddImage;
	ImageView mPreviewImage;
	/**
	 * Request codes that onActivityResult uses to tell camera, gallery and crop results apart.
	 */
	int REQUEST_CAMERA = 11, SELECT_FILE = 22, CROP_IMAGE=55;
	/**
	 * Set when the camera is launched because the camera writes to this file, and the crop step
	 * reads from it.
	 */
	Uri captureUri;
	String product_name;
	public static final String TEMP_PHOTO_FILE_NAME_1 = "prod1.jpg";
	public static final String TEMP_PHOTO_FILE_NAME_2 = "prod2.jpg";
	public static final String TEMP_PHOTO_FILE_NAME_3 = "prod3.jpg";
	public static final String TEMP_PHOTO_FILE_NAME_4 = "prod4.jpg";

	/**
	 * Slot number 1 to 4. Any other value matches no switch case and no file branch, so nothing is
	 * saved or returned.
	 */
	int productId = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitleText("Add Product");
		mPreviewImage = (ImageView) findViewById(R.id.upload_prodimage);
		mAddImage = (Button) findViewById(R.id.product_image);
		mProdName = (EditText) findViewById(R.id.product_name);
		
		Intent intent = getIntent();
		// Defaults to slot 1 when the extra is absent.
		productId = intent.getIntExtra("whichprod", 1);
		
		// Tints the placeholder; the filter is removed once a cropped image is shown.
		mPreviewImage.setColorFilter(getResources().getColor(R.color.inverse_color));

		mPreviewImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectImage();
			}
		});

		mAddImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				product_name = mProdName.getText().toString().trim();
				
				// The image check comes before the name check, so a slot with no image shows
				// "Please select image" even when the name is empty. A path left in MyProfile from
				// an earlier save also satisfies the check.
				switch (productId) {
					case 1:

						if(MyProfile.mProd1Path!=null) {
							if (product_name.length() != 0) {
								MyProfile.prodname1 = product_name;
								setResultAndFinish();
							} else {
								showEnterName();
							}
						} else {
							showSelectImage();
						}
						break;
	
					case 2:

						if(MyProfile.mProd2Path!=null) {
							if (product_name.length() != 0) {
								MyProfile.prodname2 = product_name;
								setResultAndFinish();
							} else {
								showEnterName();
							}
						} else {
							showSelectImage();
						}
						break;
	
					case 3:

						if(MyProfile.mProd3Path!=null) {
							if (product_name.length() != 0) {
								MyProfile.prodname3 = product_name;
								setResultAndFinish();
							} else {
								showEnterName();
							}
						} else {
							showSelectImage();
						}
						break;
	
					case 4:
					
						if(MyProfile.mProd4Path!=null) {
							if (product_name.length() != 0) {
								MyProfile.prodname4 = product_name;
								setResultAndFinish();
							} else {
								showEnterName();
							}
						} else {
							showSelectImage();
						}
						break;
				}
			}
		});
	}

	private void showEnterName() {
		Toast.makeText(getApplicationContext(), "Please enter product name.", Toast.LENGTH_SHORT).show();
	}
	
	private void showSelectImage(){
		Toast.makeText(getApplicationContext(), "Please select image", Toast.LENGTH_SHORT).show();
	}

	private void setResultAndFinish(){
		Intent i = new Intent();
		// "result" carries the slot number so the caller knows which MyProfile fields changed.
		i.putExtra("result", productId);
		setResult(RESULT_OK, i);
		finish();
	}
	
    @Override
    protected int getLayoutResource() {
        return R.layout.add_product;
    }

	private void selectImage() {
		// Choices are matched by label in the click handler, so the labels and the equals checks
		// must change together.
		final CharSequence[] items = { "Camera", "Our Gallery", "Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("Pick Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals("Camera")) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera saves a full image to temp.jpg at the external storage root, and
					// captureUri keeps that location for cropping.
					File f = new File(Environment.getExternalStorageDirectory(),"temp.jpg");
					intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(f));
					captureUri = Uri.fromFile(f);
					startActivityForResult(intent, REQUEST_CAMERA);
				} else if (items[item].equals("Our Gallery")) {
					Intent intent = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, SELECT_FILE);
				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, which leaves the slot's existing path and
		// preview unchanged.
		if (resultCode == RESULT_OK) {

			Globals.Log("Request Code: " + requestCode);

			// Camera and gallery images both go through the crop app; the cropped bitmap comes back in "data"
			if (requestCode == REQUEST_CAMERA) {
				doCrop(CROP_IMAGE,captureUri);
			} else if (requestCode==SELECT_FILE) {
				// The gallery result gives the picked image's content Uri in the returned intent.
				Uri selectedImageUri = data.getData();
				doCrop(CROP_IMAGE, selectedImageUri);
			} else if(requestCode == CROP_IMAGE) {
				Bundle extras = data.getExtras();
				// With no extras nothing changes, so the slot keeps whatever path it had.
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					mPreviewImage.setColorFilter(null);
					mPreviewImage.setImageBitmap(photo);
					if (photo != null) {
						getFileFromBitmap(photo);
					} else {
						Toast.makeText(getApplicationContext(),"Unable to get captured image, please try to capture with default camera app", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void doCrop(int rCode, Uri inputUri) {

		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		// Finds activities that answer the crop action for image types; with none installed, the
		// user gets a toast and no image is saved.
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

		int size = list.size();

		if (size == 0) {
			Toast.makeText(this, "Can not find image crop app",Toast.LENGTH_SHORT).show();
			return;
		} else {
			intent.setData(inputUri);
			// Asks for a square 200x200 scaled crop returned as a bitmap in the result extras
			// ("return-data"), which the CROP_IMAGE branch reads as "data".
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			if (size >= 1) {
				Intent i = new Intent(intent);
				ResolveInfo res = list.get(0);
				// Targets the first matching crop activity explicitly, so no chooser appears.
				i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
				startActivityForResult(i, rCode);
			}
		}
	}

	private void getFileFromBitmap(Bitmap bitmap) {

		// Uses the external storage root when it is mounted and the app's internal files directory
		// otherwise. Slot 3, for example, becomes prod3.jpg in one of those places.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			if(productId==1)
				MyProfile.mProd1Path = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME_1);
			else if(productId==2)
				MyProfile.mProd2Path = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME_2);
			else if(productId==3)
				MyProfile.mProd3Path = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME_3);
			else if(productId==4)
				MyProfile.mProd4Path = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME_4);
		} else {
			if(productId==1)
				MyProfile.mProd1Path = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME_1);
			else if(productId==2)
				MyProfile.mProd2Path = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME_2);
			else if(productId==3)
				MyProfile.mProd3Path = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME_3);
			else if(productId==4)
				MyProfile.mProd4Path = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME_4);
		}

		// If createNewFile fails the error is only printed; the stream opened below can still
		// create the file.
		try {
			if(productId==1)
				MyProfile.mProd1Path.createNewFile();
			else if(productId==2)
				MyProfile.mProd2Path.createNewFile();
			else if(productId==3)
				MyProfile.mProd3Path.createNewFile();
			else if(productId==4)
				MyProfile.mProd4Path.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The bitmap is JPEG-encoded at quality 100 in memory before the file is opened.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] bitmapdata = bos.toByteArray();

		FileOutputStream fos = null;
		try {
			if(productId==1)
				fos = new FileOutputStream(MyProfile.mProd1Path);
			else if(productId==2)
				fos = new FileOutputStream(MyProfile.mProd2Path);
			else if(productId==3)
				fos = new FileOutputStream(MyProfile.mProd3Path);
			else if(productId==4)
				fos = new FileOutputStream(MyProfile.mProd4Path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Clearing the slot's path makes the button report a missing image again.
			if(productId==1)
				MyProfile.mProd1Path = null;
			else if(productId==2)
				MyProfile.mProd2Path = null;
			else if(productId==3)
				MyProfile.mProd3Path = null;
			else if(productId==4)
				MyProfile.mProd4Path = null;
		}

		// fos is null when productId is outside 1 to 4 or the open failed. In the second case the
		// slot's path has been cleared, so the slot is not accepted without an image.
		if (fos == null) {
			return;
		}

		// Write and close errors are only printed, and the slot's path stays set.
		try {
			fos.write(bitmapdata);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }


	/**
	 * Looks up the file path column for a media Uri. moveToFirst's result is not checked, so the
	 * Uri must match at least one row.
	 */
	public String getPath(Uri uri, Activity activity) {

		String[] projection = { MediaStore.MediaColumns.DATA };
		Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
}
