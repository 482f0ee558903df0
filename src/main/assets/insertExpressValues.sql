INSERT OR REPLACE INTO express_company (code, name) VALUES
('YTO','圆通速递'),('STO','申通快递'),('ZTO','中通快递'),('YD','韵达快递'),
('SF','顺丰速运'),('EMS','EMS'),('HTKY','百世汇通'),('TTKD','天天快递');
