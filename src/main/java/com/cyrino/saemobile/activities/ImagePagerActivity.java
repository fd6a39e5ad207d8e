/*
 * Pages through full-screen previews of the image URLs passed in the "urls" extra, starting at
 * "position". Each page loads its image through the shared ImageLoader, using displayOptions and
 * listeners tied to that page's progress arc. The current page is saved under STATE_POSITION and
 * takes priority over the extra when the activity is recreated. onDestroy stops the loader and
 * empties the URL list.
 */
package com.cyrino.saemobile.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.common.util.ToastUtils;
import com.cyrino.saemobile.R;
import com.cyrino.saemobile.widget.SeekArc;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

/** 
 * <p> 文件名称：ImagePagerActivity.java </p>
 * <p> 内容摘要： 图片预览</p>
 */
public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {

	static final String TAG = ImagePagerActivity.class.getSimpleName();

	/**
	 * @Fields closeButton : 关闭按钮
	 */
	private ImageView closeButton;
	/**
	 * 图片地址
	 */
	private ArrayList urls;

	int position;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	/**
	 * @Fields pager : 预览时图片
	 */
	private ViewPager pager;

	/**
	 * 加载图片，并通过进度条显示加载进度
	 */
	void loadImage(String url, SeekArc progressArc, ImageView imageView, boolean showProgress) {
		// Depends on displayOptions, which onCreate builds before the adapter is set, so it is
		// ready for every page the pager creates.
		imageLoader.displayImage(url, imageView, displayOptions, new PagerImageLoadingListener(this, progressArc),
				new ImageProgressListener(this, true, progressArc));
	}

	/**
	 * 加载状态变化时不做处理
	 */
	void updateLoadState(boolean loading) {
	}

	/**
	 * @see {@link View.OnClickListener#onClick(View)}
	 */
	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		}
	}

	/**
	 * 进行图片预览
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		Bundle bundle = getIntent().getExtras();
		// With assertions disabled, as is usual at runtime on Android, a missing bundle throws a
		// NullPointerException on the next line instead.
		assert bundle != null;
		urls = (ArrayList) bundle.getSerializable("urls");
		position = bundle.getInt("position", 0);

		// The saved page wins over the extra. For example, if the screen opened at position 2, the
		// user swiped to 5 and then rotated the device, it reopens at 5.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("STATE_POSITION");
		}
		ToastUtils.setTitleBar(ImagePagerActivity.this, "图片预览", null);
		closeButton = (ImageView) findViewById(R.id.hideActivity);
		closeButton.setOnClickListener(this);
		// Shows a placeholder for an empty URI or a failed load and caches images on disk and in
		// memory. RGB_565 uses 2 bytes per pixel instead of 4, which halves the memory per image.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.friendly_image_placeholder)
				.showImageOnFail(R.drawable.friendly_image_placeholder).resetViewBeforeLoading(false).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.cacheInMemory(true).displayer(new SimpleBitmapDisplayer()).build();

		pager = (ViewPager) findViewById(R.id.pager);
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, this, urls);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(position);
		// pageListener is a field initializer, so it is already set before onCreate runs.
		pager.setOnPageChangeListener(pageListener);
		pager.setAnimationCacheEnabled(false);
	}

	/**
	 * 销毁时清理图片地址列表
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageLoader.stop();
		// urls is null when the extra was missing.
		if (urls != null) {
			urls.clear();
		}
	}

	/**
	 * 存储状态
	 * 
	 * @see android.support.v4.app.FragmentActivity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate, where it replaces the "position" extra.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

	/**
	 * 监听图片改变事件
	 */
	private ViewPager.OnPageChangeListener pageListener = new ImagePagerPageListener(this);
}
