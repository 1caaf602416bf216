package net.belvaria.dslib;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.Base64;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * Builds the QR code once in the constructor and exposes it as raw PNG bytes, base64, a data URI
 * and an inline img tag.
 */
public class QrcTool {

	private byte[] baBytes;
	private String sBase64;
	private String sMime64;
	private String sImgTag;
	
	public byte[] getBytes() 		{ return baBytes; }
	public String getBase64()	 	{ return sBase64; }
	public String getMime64() 		{ return sMime64; }	
	public String getImgTag() 		{ return sImgTag; }	
	
	/**
	 * Create a QR Code as PNG file, import it as an array
	 * of bytes and create an inline HTML tag <img>
	 * 
	 * @param Content The actual text to encode into the QRC
	 * @param Width PNG image width
	 * @param Height PNG image height
	 * @param CropPixels Pixels to "crop" on each side of the temp image
	 * @throws Exception if the QR code or the temporary files cannot be created
	 */
	public QrcTool(String Content, int Width, int Height, int CropPixels)
			throws Exception {

		final String QRCODE_CHARSET  = "UTF-8";
		final String TMPFILE_PREFIX = "QRCodeTemp-";
		final String TMPFILE_SUFFIX = ".png";
		FileInputStream	fis;

		// One temp file holds the raw matrix image and the other the cropped result; both are
		// deleted at the end.
		File tmpFile = File.createTempFile(TMPFILE_PREFIX, TMPFILE_SUFFIX);
		File pngFile = File.createTempFile(TMPFILE_PREFIX, TMPFILE_SUFFIX);

		// Create a QR code using ZXing and MatrixToImageWriter.writeToPath, its text in UTF-8
		BitMatrix matrix = new MultiFormatWriter().encode(
				new String(Content.getBytes(QRCODE_CHARSET),
						QRCODE_CHARSET), BarcodeFormat.QR_CODE, Width, Height,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, QRCODE_CHARSET));
		// The image format name comes from the suffix without its dot, i.e. "png".
		MatrixToImageWriter.writeToPath(matrix, TMPFILE_SUFFIX.substring(1),
				tmpFile.toPath());

		// Do a "crop" on the just-created png file, store to pngFile
		BufferedImage bufImg = ImageIO.read(tmpFile);
		// Trims CropPixels from every side. For example, 300x300 with 20 gives a 260x260 image
		// starting at (20,20). CropPixels*2 must stay below Width and Height, or getSubimage
		// throws.
		BufferedImage croppedImg = bufImg.getSubimage(CropPixels, CropPixels,
				Width - (CropPixels * 2), Height - (CropPixels * 2));
		ImageIO.write(croppedImg, TMPFILE_SUFFIX.substring(1), pngFile);

		// Read the cropped file into an array of bytes
		fis = new FileInputStream(pngFile);
		baBytes = new byte[(int)pngFile.length()];
		fis.read(baBytes);
		fis.close();

		// Do the base64 conversion, plus build an MIME string and finally an <img> tag
		sBase64 = Base64.getEncoder().encodeToString(baBytes);
		// Gives "data:image/png;base64,<data>", usable directly as an img src.
		sMime64 = new StringBuilder().append("data:image/").append(TMPFILE_SUFFIX.substring(1))
				.append(";base64,").append(sBase64).toString();
		sImgTag = new StringBuilder().append("<img src=\"").append(sMime64).append("\">").toString();
		
		tmpFile.delete();
		pngFile.delete();
	}
}
