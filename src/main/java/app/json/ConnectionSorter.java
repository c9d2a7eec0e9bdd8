/*
 * Base class for objects that serialize themselves to JSON with fastjson, plus static helpers that
 * parse a string array, parse an object of a given class, and stringify any value. Parsing reads
 * numbers as BigDecimal and ignores fields with no match. Serializing quotes field names, skips
 * transient fields, writes enums through toString and sorts fields, so output order is stable.
 * Instances use these defaults in writeTo, toJSONString and toString alike.
 */
package app.json;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONScanner;
import com.alibaba.fastjson.parser.ParserConfig;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

public abstract class ConnectionSorter implements JsonWritable, JSONAware {
	public static final TimeZone defaultTimeZone = TimeZone.getDefault();
	public static final Locale defaultLocale = Locale.getDefault();
	public static final int defaultParserFeatures =
					0 | Feature.UseBigDecimal.mask
					                  | Feature.SortFeidFastMatch.mask | Feature.IgnoreNotMatch.mask;
	public static final String defaultDateFormat = "yyyy-MM-dd HH:mm:ss";
	public static final int defaultSerializeFeatures =
					0 | SerializerFeature.QuoteFieldNames.mask
					                  | SerializerFeature.SkipTransientField.mask
					                  | SerializerFeature.WriteEnumUsingToString.mask
					                  | SerializerFeature.SortField.mask;

	/**
	 * Returns null for null input, a JSON null literal or blank text; otherwise each element is
	 * read as a String, so ["a","b"] gives a two-element list.
	 */
	public static final ArrayList parseArray(String raw) {
		ArrayList list = null;
		if (raw == null)
			return null;
		int features = defaultParserFeatures;
		ParserConfig config = ParserConfig.global;
		JSONLexer lexer = new JSONScanner(raw, features);

		DefaultJSONParser parser = new DefaultJSONParser(lexer, config);
		JSONLexer parserLexer = parser.lexer;
		int token = parserLexer.token();
		// token 8: null literal, token 20: end of input
		if (token == 8) {
			parserLexer.nextToken();
		} else if (token != 20 || !parserLexer.isBlankInput()) {
			list = new ArrayList<>();
			parser.parseArray(String.class, list, null);
			// Resolves any deferred references in the result before the parser is closed.
			parser.handleResovleTask(list);
		}
		parser.close();
		return list;
	}

	/**
	 * Null input gives null; otherwise the text is bound to clazz with the same parse features as
	 * parseArray.
	 */
	public static final Object parseObject(Class<?> clazz, String raw) {
		if (raw == null)
			return null;
		int features = defaultParserFeatures;
		ParserConfig config = ParserConfig.global;
		JSONLexer lexer = new JSONScanner(raw, features);

		DefaultJSONParser parser = new DefaultJSONParser(lexer, config);
		Object value = parser.parseObject(clazz, null);
		parser.handleResovleTask(value);
		parser.close();
		return value;
	}

	public static final String stringify(Object obj) {
		int features = defaultSerializeFeatures;
		// A writer with no target buffers the text in memory; the finally block closes it even
		// when writing throws.
		SerializeWriter writer = new SerializeWriter(null, features, new SerializerFeature[0]);
		try {
			JSONSerializer serializer = new JSONSerializer(writer, SerializeConfig.globalInstance);
			serializer.write(obj);
			return writer.toString();
		} finally {
			writer.close();
		}
	}

	@Override
	public final void writeTo(@NonNull SerializeWriter out) {
		// Serializes into a private buffer first and then copies it to out; an IOException from
		// the copy is rethrown as the unchecked JsonException with its cause.
		SerializeWriter writer = new SerializeWriter(null, defaultSerializeFeatures, SerializerFeature.EMPTY);
		try {
			JSONSerializer serializer = new JSONSerializer(writer, SerializeConfig.globalInstance);
			serializer.write(this);
			writer.writeTo(out);
		} catch (IOException e) {
			throw new JsonException(e.getMessage(), e);
		} finally {
			writer.close();
		}
	}

	@Override
	public final String toJSONString() {
		SerializeWriter writer = new SerializeWriter(null, defaultSerializeFeatures, SerializerFeature.EMPTY);
		try {
			JSONSerializer serializer = new JSONSerializer(writer, SerializeConfig.globalInstance);
			serializer.write(this);
			return writer.toString();
		} finally {
			writer.close();
		}
	}

	@NonNull
	@Override
	public final String toString() {
		// Printing or concatenating an instance therefore yields its JSON text.
		return toJSONString();
	}
}
