/*
 * List of arbitrary values that forwards every List operation to one wrapped list and inherits
 * JSON output from ConnectionSorter. The list constructor wraps the given ArrayList without
 * copying, so later changes through either reference show in both. equals and hashCode come from
 * the wrapped list, so a JsonArray equals any list with the same elements in the same order.
 */
package app.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class JsonArray extends ConnectionSorter implements List<Object>, Cloneable, RandomAccess, Serializable {
	/**
	 * Backing storage for all operations; final, so the reference is fixed at construction, though
	 * its contents can change.
	 */
	public final List<Object> list;

	/**
	 * Transient, so Java serialization leaves it out and the SkipTransientField feature keeps it
	 * out of JSON.
	 */
	@Nullable
	public transient Type type;
	@Nullable
	public transient Object value;

	public JsonArray() {
		this.list = new ArrayList<>(10);
	}

	public JsonArray(ArrayList list) {
		this.list = list;
	}

	@Override
	public final void add(int index, Object element) {
		list.add(index, element);
	}

	@Override
	public final boolean add(Object element) {
		return list.add(element);
	}

	@Override
	public final boolean addAll(int index, @NonNull Collection<?> c) {
		return list.addAll(index, c);
	}

	@Override
	public final boolean addAll(@NonNull Collection<?> c) {
		return list.addAll(c);
	}

	@Override
	public final void clear() {
		list.clear();
	}

	@NonNull
	@Override
	public final Object clone() {
		// Shallow copy: the new list is separate, but the elements are the same objects.
		return new JsonArray(new ArrayList(this.list));
	}

	@Override
	public final boolean contains(Object o) {
		return list.contains(o);
	}

	@Override
	public final boolean containsAll(@NonNull Collection<?> c) {
		return list.containsAll(c);
	}

	@Override
	public final boolean equals(Object o) {
		return list.equals(o);
	}

	@Override
	public final Object get(int index) {
		return list.get(index);
	}

	@Override
	public final int hashCode() {
		return list.hashCode();
	}

	@Override
	public final int indexOf(Object o) {
		return list.indexOf(o);
	}

	@Override
	public final boolean isEmpty() {
		return list.isEmpty();
	}

	@NonNull
	@Override
	public final Iterator<Object> iterator() {
		return list.iterator();
	}

	@Override
	public final int lastIndexOf(Object o) {
		return list.lastIndexOf(o);
	}

	@NonNull
	@Override
	public final ListIterator<Object> listIterator() {
		return list.listIterator();
	}

	@NonNull
	@Override
	public final ListIterator<Object> listIterator(int index) {
		return list.listIterator(index);
	}

	@Override
	public final Object remove(int index) {
		return list.remove(index);
	}

	@Override
	public final boolean remove(Object o) {
		return list.remove(o);
	}

	@Override
	public final boolean removeAll(@NonNull Collection<?> c) {
		return list.removeAll(c);
	}

	@Override
	public final boolean retainAll(@NonNull Collection<?> c) {
		return list.retainAll(c);
	}

	@Override
	public final Object set(int index, Object element) {
		return list.set(index, element);
	}

	@Override
	public final int size() {
		return list.size();
	}

	@NonNull
	@Override
	public final List<Object> subList(int fromIndex, int toIndex) {
		// Returns a view of the wrapped list, not a JsonArray, so writes to it change this array.
		return list.subList(fromIndex, toIndex);
	}

	@NonNull
	@Override
	public final Object[] toArray() {
		return list.toArray();
	}

	@NonNull
	@Override
	public final <T> T[] toArray(@NonNull T[] a) {
		return list.toArray(a);
	}
}
