/*
 * Carries a search response: a result code, plus a data block holding a list of per-channel search
 * results, each with a device protocol value, a channel number and nested integer record lists.
 * Fields use capitalized names with no annotations, so a binder that maps by field name sees keys
 * such as Result, Data and SearchResults.
 */
package com.ml.yunmonitord.model;

import java.util.List;

public class FindFileByTranDateBean {

    private int Result;
    private DataBean Data;

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * Null when the response has no SearchResults key, since nothing initializes it.
         */
        private List<SearchResultsBean> SearchResults;

        public List<SearchResultsBean> getSearchResults() {
            return SearchResults;
        }

        public void setSearchResults(List<SearchResultsBean> SearchResults) {
            this.SearchResults = SearchResults;
        }

        public static class SearchResultsBean {
            /**
             * Dev 需要请求的 DVR 版本
             * =1 DVR 推送 CMS 协议
             * =2 DVR 推送 cssdk 协议
             */
            private int Dev;
            /**
             * 当存在多个主板时, 需要结合主板SN
             */

            private int ChannelNo;
            /**
             * Each inner list is a group of integers whose shape is not checked here, so readers
             * must handle empty or short inner lists.
             */
            private List<List<Integer>> Records;

            /**
             * 需要请求的 dvr 版本 =1 dvr 推送 cms 协议 =2 dvr 推送 cssdk 协议
             */
            public int getDev() {
                return Dev;
            }

            public void setDev(int dev) {
                Dev = dev;
            }

            public int getChannelNo() {
                return ChannelNo;
            }

            public void setChannelNo(int ChannelNo) {
                this.ChannelNo = ChannelNo;
            }

            public List<List<Integer>> getRecords() {
                return Records;
            }

            public void setRecords(List<List<Integer>> Records) {
                this.Records = Records;
            }


        }
    }
}
