/*
 * Groups products under one product type and group: the full list, a chosen best product, a count,
 * names, two sort numbers and two integer lists, all set and read through plain accessors.
 * Instances order only by the group sort number, and the type sort plays no part in compareTo.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

import java.util.List;

public class ProductBean implements Comparable<ProductBean> {
    /**
     * Stored separately from productList; nothing here checks that it is one of the listed
     * products.
     */
    private Product bestOne;
    /**
     * Set on its own, not derived from productList's size, so the two can differ.
     */
    private int count;
    private String productGroupName;
    private int productGroupSort; // 分组排序
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getProductList.
     */
    private List<Product> productList;
    private String productTypeName;
    /**
     * Unused by compareTo; sorting by type needs a separate Comparator.
     */
    private int productTypeSort; // 分类排序
    private int product_group_id;
    private int product_type_id;
    private int sub_scene_id;
    private List<Integer> topTagValues;
    private List<Integer> values;

    public Product getBestOne() {
        return bestOne;
    }

    public int getCount() {
        return count;
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    public int getProductGroupSort() {
        return productGroupSort;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public int getProductTypeSort() {
        return productTypeSort;
    }

    public int getProduct_group_id() {
        return product_group_id;
    }

    public int getProduct_type_id() {
        return product_type_id;
    }

    public int getSub_scene_id() {
        return sub_scene_id;
    }

    public List<Integer> getTopTagValues() {
        return topTagValues;
    }

    public List<Integer> getValues() {
        return values;
    }

    public void setBestOne(Product bestOne) {
        this.bestOne = bestOne;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
    }

    public void setProductGroupSort(int productGroupSort) {
        this.productGroupSort = productGroupSort;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public void setProductTypeSort(int productTypeSort) {
        this.productTypeSort = productTypeSort;
    }

    public void setProduct_group_id(int product_group_id) {
        this.product_group_id = product_group_id;
    }

    public void setProduct_type_id(int product_type_id) {
        this.product_type_id = product_type_id;
    }

    public void setSub_scene_id(int sub_scene_id) {
        this.sub_scene_id = sub_scene_id;
    }

    public void setTopTagValues(List<Integer> topTagValues) {
        this.topTagValues = topTagValues;
    }

    public void setValues(List<Integer> values) {
        this.values = values;
    }

    /**
     * Subtracts group sort values to order ascending: group sort 1 against 4 gives -3, so this
     * bean sorts first. Beans in the same group compare as 0 whatever their type sort, and a
     * stable sort such as List.sort leaves them in input order.
     */
    @Override
    public int compareTo(ProductBean o) {
        return this.getProductGroupSort() - o.getProductGroupSort();
    }
}
