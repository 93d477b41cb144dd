/*
 * Builds the working key update command body: an owner byte, a key-count byte, then one
 * variable-length block per key, for at most three keys. The first loop builds each block while
 * allSize sums the block sizes. The blocks are then copied into one array of that total size, so
 * the sizes computed in both places must agree.
 */
package com.dorvovan.oaf.datahub.device.mpos;

import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 更改工作密钥
 */
class WorkingKeysRequest implements Body {
    final MPosDorvovan.UpdateWorkingKeyTask request;

    /**
     * Instantiates a new Working keys request.
     *
     * @param request the request
     */
    WorkingKeysRequest(MPosDorvovan.UpdateWorkingKeyTask request) {
        this.request = request;
    }

    @Override
    public byte[] getPayload() {
        return DorvovanMessage.CMD_F1_D7;
    }

    @Override
    public byte[] getTrailer() {

        byte[] temp;
        int index = 2;

        List<byte[]> keyArray = new ArrayList<byte[]>();
        // allSize starts at 2 to cover the owner and key-count bytes written ahead of the key
        // blocks.
        int allSize = 2;
        //最多处理3个密钥
        for ( int i = 0; i<(request.workingKeys.getKeys().length<3?request.workingKeys.getKeys().length:3); i++){
            byte[] keyBytes;
            int keySize;

            WorkingKeys.WorkingKey workingKey = request.workingKeys.getKeys()[i];
            // A key whose master key index is -1 omits the index byte, so its block is one byte
            // shorter. The block fields are index, flag, type, text length, text, check length and
            // check value.
            if(workingKey.getmKeyIndex() != -1){
                keySize = 1+1+1+1+workingKey.getText().length+1+workingKey.getCheckValue().length;
                allSize += keySize;
            }else {
                keySize = 1+1+1+workingKey.getText().length+1+workingKey.getCheckValue().length;
                allSize += keySize;
            }

            // index is reset for each key because it counts positions within keyBytes, not within
            // the final array.
            index = 0;
            keyBytes = new byte[keySize];
            if(workingKey.getmKeyIndex() != -1){
                //主KEY索引
                keyBytes[index++] = (byte)workingKey.getmKeyIndex();
            }
            //KEY属性
            keyBytes[index++] = (byte)workingKey.getFlag();
            //KEY类型
            keyBytes[index++] = (byte)workingKey.getType();

            //密文长度
            temp = ByteUtils.int2BCDByteArray(workingKey.getText().length);
            byte[] checkLength = ByteUtils.int2BCDByteArray(workingKey.getCheckValue().length);
            // The text length and the check value length each take one byte, the second of the
            // converted pair, so both lengths must fit in one byte.
            keyBytes[index++] = temp[1];

            //密钥内容
            System.arraycopy(workingKey.getText(), 0, keyBytes, index, workingKey.getText().length);
            index += workingKey.getText().length;

            //校验值长度
            keyBytes[index++] = checkLength[1];

            //密钥校验值
            System.arraycopy(workingKey.getCheckValue(), 0, keyBytes, index, workingKey.getCheckValue().length);

            keyArray.add(keyBytes);
        }

        // Example: two keys, each with a 16-byte text and a 4-byte check value, the first with an
        // index and the second without, give blocks of 25 and 24 bytes and allSize 2 + 25 + 24 =
        // 51.
        byte[] data = new byte[allSize];
        index = 0;

        //所属密钥拥有者标识
        data[index++] = (byte)request.workingKeys.getOwner();
        //密钥个数
        data[index++] = (byte)keyArray.size();

        for (byte[] keys : keyArray){
            System.arraycopy( keys, 0, data, index, keys.length);
            index += keys.length;
        }

        return data;
    }
}
