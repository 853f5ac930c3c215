/*
 * Maps a nested response whose Response object carries three strings: Audio, RequestId and
 * SessionId. Nothing is parsed or decoded here, so Audio stays in the text form it arrived in.
 */
package com.ml.yunmonitord.model;

/*"Response": {
        "Audio": "TG9jYLfEPkiLx2NeTG9vxw==",
        "RequestId": "db4e9427-7e4b-423b-b802-b78ba2f17852",
        "SessionId": "20180409110638-e5f3d1a1e9430900"
        }*/
public class TxVoice {
    private ResponseBean Response;

    public ResponseBean getResponse() {
        return Response;
    }

    public void setResponse(ResponseBean Response) {
        this.Response = Response;
    }

    /**
     * Static nested class, so it can be instantiated without an enclosing TxVoice.
     */
    public static class ResponseBean {
        private String Audio;
        private String RequestId;
        private String SessionId;

        public String getAudio() {
            return Audio;
        }

        public void setAudio(String Audio) {
            this.Audio = Audio;
        }

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String RequestId) {
            this.RequestId = RequestId;
        }

        public String getSessionId() {
            return SessionId;
        }

        public void setSessionId(String SessionId) {
            this.SessionId = SessionId;
        }
    }
}
