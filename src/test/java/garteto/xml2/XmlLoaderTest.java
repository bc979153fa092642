/*
 * Checks that XmlLoader feeds an items XML into a SwfTimelineParser: item id 7 becomes a shape
 * named lamp with two keyframes, and the first keyframe carries its one action.
 */
package garteto.xml2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import garteto.cage.SwfTimelineParser;

@RunWith(RobolectricTestRunner.class)
public class XmlLoaderTest {

	@Test
	public void itemTimelinesAreCollected() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Gdx.files is set from the Robolectric application before loading, since XmlLoader is
		// given a libGDX FileType.
		Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, false);
		File xml = File.createTempFile("items_data", ".xml");
		Files.writeString(xml.toPath(), "<items><item id=\"7\" name=\"lamp\">"
				+ "<keyframe index=\"0\" delay=\"1\" framerate=\"12\"><action name=\"gotoAndPlay\" index=\"2\"/></keyframe>"
				+ "<keyframe index=\"2\" delay=\"0\" framerate=\"12\"><action name=\"stop\"/></keyframe>"
				+ "</item></items>");
		SwfTimelineParser parser = new SwfTimelineParser();
		// FileType.Absolute lets the loader read the temp file outside the assets.
		new XmlLoader().load(xml.getAbsolutePath(), parser, FileType.Absolute);
		SwfTimelineParser.Shape lamp = parser.findShape("7");
		assertNotNull(lamp);
		assertEquals("lamp", lamp.name);
		assertEquals(2, lamp.frames.size());
		SwfTimelineParser.Frame first = (SwfTimelineParser.Frame) lamp.frames.get(0);
		// The first keyframe's one action is its gotoAndPlay element.
		assertEquals(1, first.actions.size());
	}
}
