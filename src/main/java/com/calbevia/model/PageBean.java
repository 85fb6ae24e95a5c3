/*
 * One page of results plus its paging counters. The helper methods derive navigation from pageNum
 * and pages and are kept out of JSON.
 */
package com.calbevia.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Arrays;

public class PageBean<T>
{
	public int pageNum;

	public int pageSize;

	public int total;

	public int pages;

	public ArrayList<T> resultList;

	@JsonIgnore
	public boolean isFirstPage()
	{
		// Pages are counted from 1, and 0 or a negative number also counts as the first page.
		return this.pageNum <= 1;
	}

	@JsonIgnore
	public boolean hasNext()
	{
		// With pageNum 3 and pages 3 this is false, and with pages 0 it is false for any positive
		// pageNum.
		return this.pageNum < this.pages;
	}

	@JsonIgnore
	public int next()
	{
		// It does not check hasNext, so on the last page it returns a number past the end.
		return this.pageNum + 1;
	}

	@Override
	public int hashCode()
	{
		return BeanTools.createHashcode(pageNum, pageSize, total, pages, resultList);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null || !(obj instanceof PageBean)) return false;
		PageBean<?> other = (PageBean<?>) obj;

		// resultList compares through ArrayList.equals, element by element and in order.
		return Arrays.deepEquals(new Object[]{pageNum, pageSize, total, pages, resultList},
				new Object[]{other.pageNum, other.pageSize, other.total, other.pages, other.resultList});
	}
}
