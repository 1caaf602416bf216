package net.belvaria.dslib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

class QrcToolTest {

	@Test
	void pngDecodesBackToTheText() throws Exception {
		QrcTool qrc = new QrcTool("https://portal.example/?id=42&città=Brescia", 200, 200, 10);

		BufferedImage png = ImageIO.read(new ByteArrayInputStream(qrc.getBytes()));
		assertEquals(180, png.getWidth());
		assertEquals(180, png.getHeight());
		String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(png)))).getText();
		assertEquals("https://portal.example/?id=42&città=Brescia", text);

		assertArrayEquals(qrc.getBytes(), Base64.getDecoder().decode(qrc.getBase64()));
		assertEquals("data:image/png;base64," + qrc.getBase64(), qrc.getMime64());
		assertEquals("<img src=\"" + qrc.getMime64() + "\">", qrc.getImgTag());

		png = ImageIO.read(new ByteArrayInputStream(new QrcTool("Città €5 日本", 200, 200, 10).getBytes()));
		text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(png)))).getText();
		assertEquals("Città €5 日本", text);
	}
}
