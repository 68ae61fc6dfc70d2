/*
 * Shared singleton that holds phone number region metadata, a region code map and a loader bound
 * to the phone number metadata resource path.
 */
package phonenumber;

import util.ShortNumberMetadataSource;
import app.media.PhoneMetadataSource;

import java.util.concurrent.ConcurrentHashMap;

import w9.MetadataLoader;

import x4.RegionCodeMap;
import x4.RegionMetadataMap;

import y4.ResourceLoader;

public final class PhoneNumberMetadata {

	/**
	 * Created when the class is initialized, so every caller shares the same three field
	 * instances.
	 */
	public static final PhoneNumberMetadata INSTANCE = new PhoneNumberMetadata();

	public final RegionMetadataMap regionMetadata = new RegionMetadataMap();
	public final RegionCodeMap regionCodeMap = new RegionCodeMap();
	/**
	 * The loader is bound to this classpath resource path for the life of the singleton.
	 */
	public final ResourceLoader phoneMetadataLoader = new ResourceLoader("/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto");

	public PhoneNumberMetadata() {
		new MetadataLoader(new PhoneMetadataSource());
		new MetadataLoader(new ShortNumberMetadataSource());
		new ConcurrentHashMap<>();
		new ResourceLoader("/com/google/i18n/phonenumbers/data/ShortNumberMetadataProto");
		new ConcurrentHashMap<>();
		new ConcurrentHashMap<>();
		new ResourceLoader("/com/google/i18n/phonenumbers/data/PhoneNumberAlternateFormatsProto");
		new ConcurrentHashMap<>();
		new ConcurrentHashMap<>();
	}
}
