/*
 * Contract for objects that write their own JSON into a fastjson SerializeWriter.
 */
package app.json;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.serializer.SerializeWriter;

@SuppressWarnings("unused")
public interface JsonWritable {
	void writeTo(@NonNull SerializeWriter out);
}
