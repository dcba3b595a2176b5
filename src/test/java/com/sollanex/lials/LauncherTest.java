package com.sollanex.lials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sollanex.lials.droid.z.playw.lils.MidLials;
import com.sollanex.lials_googleplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	@Config(qualifiers = "w854dp-h480dp-land-mdpi")
	public void listedScreenStartsTheDroidGame() {
		LifeIsALoveStory launcher = Robolectric.buildActivity(LifeIsALoveStory.class).create().get();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MidLials.class.getName(), started.getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w700dp-h400dp-land-mdpi")
	public void unlistedScreenShowsNotSupported() {
		LifeIsALoveStory launcher = Robolectric.buildActivity(LifeIsALoveStory.class).create().get();
		assertNull(shadowOf(launcher).getNextStartedActivity());
		TextView text = launcher.findViewById(R.id.textView1);
		assertEquals(launcher.getString(R.string.devicesupport), text.getText().toString());
	}
}
