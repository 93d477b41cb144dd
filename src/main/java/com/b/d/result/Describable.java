package com.b.d.result;

/**
 * 可描述的接口定义．
 * <p>
 * 定义最基本可描述的能力，给外部客户端提供描述能力．
 */
public interface Describable {

    /**
     * 获取描述信息．
     *
     * @return 返回描述信息．
     */
    String getDescription();
}
