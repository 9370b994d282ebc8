package com.obvinix.oss

import unnamed.JsonField

class StsTokenModel {
    @JsonField("access_key_id")
    var accessKeyId: String? = null
        private set

    @JsonField("access_key_secret")
    var accessKeySecret: String? = null
        private set

    /**
     * Unlike the other fields, this defaults to 0 rather than null and is publicly settable.
     */
    @JsonField("expiration")
    // 证书过期时间
    var expired: Long? = 0L

    @JsonField("security_token")
    var securityToken: String? = null
        private set

    @JsonField("file_key")
    var fileKey: String? = null
        private set
}
