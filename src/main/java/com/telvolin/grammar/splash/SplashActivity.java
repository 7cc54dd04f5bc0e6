/*
 * Plays a splash sequence on the logo and then opens the main screen. startAnimations loads three
 * animations, sets their durations and starts the fade-in. setAnimationListeners then chains them:
 * the fade-in, 500 ms, leads to the scaled fade-in, 2000 ms. When that ends, MainActivity starts,
 * this activity finishes and the 500 ms fade-out begins, so the main screen opens about 2.5
 * seconds in.
 */
package com.telvolin.grammar.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.telvolin.grammar.R;
import com.telvolin.grammar.home.MainActivity;
import com.telvolin.grammar.main.FullscreenActivity;

public class SplashActivity extends FullscreenActivity {

	private Animation fadeInAnimation;
	private Animation fadeInScaleAnimation;
	private Animation fadeOutAnimation;

	private ImageView logoView;

	private void startAnimations() {
		fadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.welcome_fade_in);
		// setDuration overrides whatever duration the animation resource defines.
		fadeInAnimation.setDuration(500);

		fadeInScaleAnimation = AnimationUtils.loadAnimation(this,
				R.anim.welcome_fade_in_scale);
		fadeInScaleAnimation.setDuration(2000);

		fadeOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.welcome_fade_out);
		fadeOutAnimation.setDuration(500);

		logoView.startAnimation(fadeInAnimation);
	}

	public void setAnimationListeners() {
		fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				logoView.startAnimation(fadeInScaleAnimation);
			}
		});

		fadeInScaleAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Intent main = new Intent(SplashActivity.this, MainActivity.class);
				startActivity(main);
				SplashActivity.this.finish();
				// The fade-out starts after finish has been called, and its listener does nothing
				// when it ends.
				logoView.startAnimation(fadeOutAnimation);
			}
		});

		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {


			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splish);

		logoView = (ImageView) findViewById(R.id.image);

		logoView.setImageResource(R.drawable.splash);
		// The listeners are attached right after the fade-in starts; both calls run in onCreate
		// before any frame is drawn, so the end of the fade-in is still caught.
		startAnimations();
		setAnimationListeners();
	}

}
