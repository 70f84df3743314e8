/*
 * Tests SIGDynamicTxtrManager on a CityTestActivity opened before each test. A file copied into
 * the app's EmpireWars folder is loaded once and then reused. Unknown names resolve to the same
 * region as a known fallback name. createTextureRegion throws IOException for a name that does not
 * exist.
 */
package com.zenlenix.sig.engine.gl.managers;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Building images: from the assets, from the server's downloads, and when one is missing. */
@RunWith(RobolectricTestRunner.class)
public class SIGDynamicTxtrManagerTest {

	private CityTestActivity main;
	private SIGDynamicTxtrManager textures;

	@Before
	public void openCity() {
		main = Robolectric.buildActivity(CityTestActivity.class).get();
		main.openCity();
		textures = new SIGDynamicTxtrManager(main);
	}

	@Test
	public void aDownloadedImageIsLoadedOnce() throws IOException {
		// The download is made by copying a bundled asset into the files dir; the manager is then
		// asked for it by name without the extension.
		File dir = new File(main.getFilesDir(), "EmpireWars");
		dir.mkdirs();
		try (InputStream in = main.getAssets().open("gfx/images/business_pizza.png")) {
			Files.copy(in, new File(dir, "srv_pizza.png").toPath());
		}
		// assertSame needs the identical object, so the second call must return the cached region
		// rather than load it again.
		assertSame(textures.getLoadedTxtrRgn("srv_pizza", 1, 1, 1), textures.getLoadedTxtrRgn("srv_pizza", 1, 1, 1));
	}

	@Test
	public void aMissingBuildingImageFallsBack() throws IOException {
		// The overloads differ in their last argument's type, and each missing name must return
		// exactly the region the known name gives.
		assertSame(textures.getLoadedTxtrRgn("Soldier1", 1, 1, false), textures.getLoadedTxtrRgn("no_such_image", 1, 1, 0));
		assertSame(textures.getLoadedTxtrRgn("ep_icon", 1, 1, false), textures.getLoadedTxtrRgn("no_such_icon", 1, 1, false));
	}

	@Test
	public void aMissingImageIsReported() {
		try {
			// fail() is reached only if no IOException is thrown.
			textures.createTextureRegion("no_such_image");
			fail();
		} catch (IOException expected) {
		}
	}
}
