package com.jaldato.sdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Loads a native library that ships as a resource inside the jar.
 */
public class NativeUtils {
	/**
	 * Copies the resource at path to a temporary file and loads it.
	 *
	 * @throws IOException when the resource is not there or cannot be copied
	 */
	public static void loadLibraryFromJar(String path) throws IOException {
		try (InputStream in = NativeUtils.class.getResourceAsStream(path)) {
			if (in == null) {
				throw new IOException("File " + path + " was not found inside JAR.");
			}
			File temp = File.createTempFile("lib", new File(path).getName());
			temp.deleteOnExit();
			Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
			System.load(temp.getAbsolutePath());
		}
	}
}
